/*
 * Pairs the chapter-list view, which receives a loaded ChapterOPO through updateData, with a
 * presenter role that adds nothing to BasePresenter.
 */
package com.book.ngontinh.tangthuvien.ui.chapper;

import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.base.BaseView;
import com.book.ngontinh.tangthuvien.models.api.ChapterOPO;

public class ChapterContract {
    public interface View extends BaseView {
        void updateData(ChapterOPO chapters);
    }

    interface Presenter extends BasePresenter {

    }

}
