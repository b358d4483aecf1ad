/*
 * Pairs the stories screen's view with its presenter. The presenter loads category lists by name,
 * or rank lists by mode, delta, filter and user id. It reports back through the View callbacks:
 * first-page results replace the list and later pages are appended.
 */
package com.book.ngontinh.tangthuvien.ui.librarys.categories;

import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.base.BaseView;
import com.book.ngontinh.tangthuvien.models.Story;

import java.util.List;

public class StoriesContract {
    public interface View extends BaseView {
        void onLoadCompleted();
        void showStoriesWithOnLoadData(List<Story> list);
        void showStoriesWithOnLoadDataFirst(List<Story> list);
        void showLoading();
        void hideLoading();
        void onLoadMoreFail();
        void showNetError();
    }

    public interface Presenter extends BasePresenter {
        void getDataByCategory(String cateName);
        /**
         * delta is the page index counted from 0; the fragment raises it by one for each extra
         * page.
         */
        void getLoadMoreCategory(int delta, String cateName);
        void onLoadData(String mode, int delta, String filter, int userId);
        void onLoadDataFirst(String mode, int delta, String filter, int userId);
    }
}
