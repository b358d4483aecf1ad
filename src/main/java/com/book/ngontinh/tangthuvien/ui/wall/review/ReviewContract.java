/*
 * Lists the calls between the review list screen and its presenter. The presenter loads a first
 * page or a numbered further page, and reports results, errors and loading state back to the view.
 */
package com.book.ngontinh.tangthuvien.ui.wall.review;

import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.base.BaseView;
import com.book.ngontinh.tangthuvien.models.Feeds;

import java.util.List;

public class ReviewContract {

    public interface View extends BaseView {
        void showReviewsFirst(List<Feeds> itemList);
        void showReviewLoadMore(List<Feeds> itemList);
        void showLoading();
        void showNetError();
        void onLoadMoreFail();
        void onLoadCompleted();
        void hideLoading();
    }

    public interface Presenter extends BasePresenter {
        void getLoadMore(int page);
    }

}
