/*
 * Declares the view and presenter interfaces for the recent-stories screen; the view only needs a
 * way to receive a list of stories.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase.recent;

import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.base.BaseView;
import com.book.ngontinh.tangthuvien.models.Story;

import java.util.List;

public class RecentContract {
    public interface View extends BaseView {
        /**
         * Implemented by RecentFragment, which replaces its whole displayed list with the given
         * stories.
         */
        void showStories(List<Story> storyList);

    }

    public interface Presenter extends BasePresenter {

    }
}
