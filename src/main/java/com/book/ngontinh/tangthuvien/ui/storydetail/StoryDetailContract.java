/*
 * Defines the story detail contract: the presenter adds nothing to BasePresenter, while the view
 * receives loaded AllModel data and successful like results.
 */
package com.book.ngontinh.tangthuvien.ui.storydetail;

import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.base.BaseView;
import com.book.ngontinh.tangthuvien.models.api.AllModel;
import com.book.ngontinh.tangthuvien.models.api.BaseOPO;

public class StoryDetailContract {
    interface Presenter extends BasePresenter {

    }

    public interface View extends BaseView {

        void updateData(AllModel baseOPO);

        void likeSuccess(BaseOPO baseOPO);
    }
}
