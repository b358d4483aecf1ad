/*
 * Pairs a bookcase view, which receives a string through updateData, with a presenter interface
 * that adds nothing to BasePresenter.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase;

import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.base.BaseView;

public class BookCaseContract {
    public interface View extends BaseView{
        void updateData(String data);
    }
    interface Presenter extends BasePresenter{

    }
}
