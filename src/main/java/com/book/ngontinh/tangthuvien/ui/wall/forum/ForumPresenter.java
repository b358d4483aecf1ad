/*
 * Fetches forum threads through the app's network engine and passes the results to the forum view.
 * getData shows a loading state and then asks for page 0; getLoadMore asks for a given page
 * without one. Both requests are asynchronous, and the view is called only from their callbacks.
 */
package com.book.ngontinh.tangthuvien.ui.wall.forum;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.constants.Constant;
import com.book.ngontinh.tangthuvien.models.api.ThreadsOPO;
import com.book.ngontinh.tangthuvien.networks.MyRetrofitCallback;

import retrofit2.Call;
import retrofit2.Response;

public class ForumPresenter implements ForumContract.Presenter {
    private ForumContract.View mView;

    public ForumPresenter(ForumContract.View view) {
        mView = view;
    }

    @Override
    public void getData() {
        mView.showLoading();
        ApplicationTVV.getInstance().getEngine().getThreads(1, 20, 0).enqueue(new MyRetrofitCallback<ThreadsOPO>() {
            @Override
            public void onMySuccess(String message, Call<ThreadsOPO> call, Response<ThreadsOPO> response) {
                ThreadsOPO body = response.body();
                // A non-success status is handled like a network failure: loading ends and the
                // error view is shown.
                if (body.getStatus() == Constant.RESPONSE_SUCCESS) {
                    mView.showThreadFirst(body.getThreads());
                } else {
                    mView.onLoadCompleted();
                    mView.showNetError();
                }
            }

            @Override
            public void onMyFailure(Call<ThreadsOPO> call, Throwable t) {
                mView.onLoadCompleted();
                mView.showNetError();
            }
        });
    }

    @Override
    public void getLoadMore(int page) {
        // The request is the same as in getData except for the page argument, e.g. getLoadMore(2)
        // passes 2 where getData passes 0.
        ApplicationTVV.getInstance().getEngine().getThreads(1, 20, page).enqueue(new MyRetrofitCallback<ThreadsOPO>() {
            @Override
            public void onMySuccess(String message, Call<ThreadsOPO> call, Response<ThreadsOPO> response) {
                ThreadsOPO body = response.body();
                if (body.getStatus() == Constant.RESPONSE_SUCCESS) {
                    mView.showThreadLoadMore(body.getThreads());
                } else {
                    // The view rolls its page counter back on this call, so a failed page is
                    // requested again on the next load-more.
                    mView.onLoadMoreFail();
                }
            }

            @Override
            public void onMyFailure(Call<ThreadsOPO> call, Throwable t) {
                mView.onLoadMoreFail();
            }
        });
    }

    @Override
    public void cancelRequest() {

    }
}
