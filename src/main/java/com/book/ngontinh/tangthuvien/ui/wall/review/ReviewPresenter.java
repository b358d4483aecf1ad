/*
 * Fetches review feed pages for a ReviewContract.View and sends each outcome back to it. getData
 * does the first load behind a loading indicator, and getLoadMore fetches a later page to add to
 * the list. Both ask the app's shared engine for a page size of "20" with the page number as a
 * string. Both treat a non-success status the same as a network failure. The view given to the
 * constructor is held for the presenter's whole lifetime and gets every result.
 */
package com.book.ngontinh.tangthuvien.ui.wall.review;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.constants.Constant;
import com.book.ngontinh.tangthuvien.models.api.FeedOPO;
import com.book.ngontinh.tangthuvien.networks.MyRetrofitCallback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the review feed 20 items per page; the first load asks for page 0, later loads for the
 * caller's page.
 */
public class ReviewPresenter implements ReviewContract.Presenter {
    private ReviewContract.View mView;

    public ReviewPresenter(ReviewContract.View view) {
        mView = view;
    }

    @Override
    public void cancelRequest() {

    }

    @Override
    public void getData() {
        mView.showLoading();
        // The page is sent as a string, so the first page asks for "0".
        ApplicationTVV.getInstance().getEngine().getFeed("20", String.valueOf(0)).enqueue(new MyRetrofitCallback<FeedOPO>() {
            @Override
            public void onMySuccess(String message, Call<FeedOPO> call, Response<FeedOPO> response) {
                FeedOPO obj = response.body();
                // Only a status equal to Constant.RESPONSE_SUCCESS shows the feeds. Any other
                // status ends the load and shows the network error, just as a failed request does.
                if (obj.getStatus() == Constant.RESPONSE_SUCCESS) {
                    mView.showReviewsFirst(obj.getFeeds());
                } else {
                    mView.onLoadCompleted();
                    mView.showNetError();
                }
            }

            @Override
            public void onMyFailure(Call<FeedOPO> call, Throwable t) {
                mView.onLoadCompleted();
                mView.showNetError();
            }
        });
    }

    @Override
    public void getLoadMore(int page) {
        // Unlike getData, this shows no loading indicator and sends the caller's page unchanged,
        // so page 2 asks for "2".
        ApplicationTVV.getInstance().getEngine().getFeed("20", String.valueOf(page)).enqueue(new MyRetrofitCallback<FeedOPO>() {
            @Override
            public void onMySuccess(String message, Call<FeedOPO> call, Response<FeedOPO> response) {
                FeedOPO obj = response.body();
                if (obj.getStatus() == Constant.RESPONSE_SUCCESS) {
                    mView.showReviewLoadMore(obj.getFeeds());
                } else {
                    // A failed later page reports only onLoadMoreFail, not the network error that
                    // the first load shows.
                    mView.onLoadMoreFail();
                }
            }

            @Override
            public void onMyFailure(Call<FeedOPO> call, Throwable t) {
                mView.onLoadMoreFail();
            }
        });
    }
}
