/*
 * Groups the view and presenter interfaces for the reading screen. The view receives the results
 * of a like action, a comment load and a chapter list load, and the presenter adds nothing beyond
 * the base interface.
 */
package com.book.ngontinh.tangthuvien.ui.read;

import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.base.BaseView;
import com.book.ngontinh.tangthuvien.models.api.BaseOPO;
import com.book.ngontinh.tangthuvien.models.api.ChapterOPO;
import com.book.ngontinh.tangthuvien.models.api.CommentOPO;

public class ReadContract {

    public interface View extends BaseView {
        void likeSuccess(BaseOPO baseOPO);

        void updateData(CommentOPO commentOPO);

        void updateListChapter(ChapterOPO chapterOPO);
    }

    /**
     * Package-private, so only code in this package can refer to it.
     */
    interface Presenter extends BasePresenter {
    }

}
