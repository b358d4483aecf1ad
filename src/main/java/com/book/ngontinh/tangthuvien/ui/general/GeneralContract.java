/*
 * Pairs the general screen's view and presenter types; neither adds members to its base interface.
 */
package com.book.ngontinh.tangthuvien.ui.general;

import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.base.BaseView;

public class GeneralContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter {
    }
}
