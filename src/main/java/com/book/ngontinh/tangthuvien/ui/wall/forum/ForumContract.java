/*
 * Pairs the forum screen with its presenter. The presenter loads the first page and later pages,
 * and reports back through the view's first-page, load-more, completion and error callbacks.
 */
package com.book.ngontinh.tangthuvien.ui.wall.forum;

import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.base.BaseView;
import com.book.ngontinh.tangthuvien.models.Thread;

import java.util.List;

public class ForumContract {

    public interface View extends BaseView {
        void showThreadFirst(List<Thread> items);

        void showThreadLoadMore(List<Thread> items);

        void onLoadCompleted();

        void showLoading();

        void hideLoading();

        void showNetError();

        void onLoadMoreFail();
    }

    public interface Presenter extends BasePresenter {

        /**
         * The page index is supplied by the view, which keeps its own counter.
         */
        void getLoadMore(int page);
    }
}
