/*
 * Pairs the filter screen's presenter with its view: the presenter loads stories by category ids
 * and numeric filter values, either a first page or a given page, and the view receives the lists
 * along with loading, error and completion signals.
 */
package com.book.ngontinh.tangthuvien.ui.librarys.filter;

import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.base.BaseView;
import com.book.ngontinh.tangthuvien.models.Story;

import java.util.ArrayList;
import java.util.List;

public class FilterContract {

    public interface Presenter extends BasePresenter {

        void onLoadData(ArrayList<Integer> categories, int rank, int date, int finish, int type, int chapter,int page);
        void onLoadDataFirst(ArrayList<Integer> categories,int rank,int date,int finish,int type,int chapter);
    }

    public interface View extends BaseView {

        void showStoriesWithOnLoadData (List<Story> listStory);
        void showStoriesWithOnLoadDataFirst(List<Story> listStory);
        void hideLoading();
        void showLoading();
        void showNetError();
        void onLoadMoreFail();
        void onLoadCompleted();
    }
}
