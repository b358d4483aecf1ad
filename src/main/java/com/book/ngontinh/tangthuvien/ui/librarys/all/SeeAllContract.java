package com.book.ngontinh.tangthuvien.ui.librarys.all;

import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.base.BaseView;
import com.book.ngontinh.tangthuvien.models.Story;

import java.util.List;

/**
 * Contract between the see-all screen and its presenter. First loads replace the list; load-more
 * calls append to it.
 */
public class SeeAllContract {
    /**
     * Converter calls and mode/filter calls are two separate ways of fetching the same list.
     */
    public interface Presenter extends BasePresenter {
        /**
         * Lay ra cac story theo converter
         *
         * @param converter
         */
        void getStoryByConverter(String converter);

        /**
         * Load the them truyen
         *
         * @param converter
         * @param delta
         */
        void getLoadMoreStoryByConverter(int delta, String converter);

        /**
         * Lay ra tat ca danh sach story
         *
         * @param mode
         * @param delta
         * @param filter
         */
        void onLoadData(String mode, int delta, String filter, int userId);


        /**
         * Cac params truyen vao chi lay ra cac story
         *
         * @param mode
         * @param delta
         * @param filter
         */
        void onLoadDataFirst(String mode, int delta, String filter, int userId);
    }

    /**
     * Method names below are named by when they are called, first load or load more, not by what
     * they show.
     */
    public interface View extends BaseView {
        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void showNetError();

        /**
         * Load them Story, dang o cuoi danh sach co LoadingView
         *
         * @param storyList
         */
        void showStoriesWithOnLoadData(List<Story> storyList);

        /**
         * Load lan dau, xoa cac View loading -> add StoryList
         *
         * @param storyList
         */
        void showStoriesWithOnLoadDataFirst(List<Story> storyList);

        /**
         * Sau khi load xong -> tat trang thai refresh
         */
        void onLoadCompleted();

        /**
         * Neu load more loi
         */
        void onLoadMoreFail();
    }
}
