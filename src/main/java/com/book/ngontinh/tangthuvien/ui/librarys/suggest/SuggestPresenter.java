/*
 * Fetches suggested stories for a story id through the app's API engine and reports the outcome to
 * a SuggestContract.View. Each onLoadData call shows loading and enqueues one request. Every
 * success and failure path calls onLoadCompleted, so the refresh spinner stops whatever the
 * result. getData and cancelRequest are empty.
 */
package com.book.ngontinh.tangthuvien.ui.librarys.suggest;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.constants.Constant;
import com.book.ngontinh.tangthuvien.models.api.StoriesOPO;
import com.book.ngontinh.tangthuvien.networks.MyRetrofitCallback;
import com.book.ngontinh.tangthuvien.utils.Logger;
import com.book.ngontinh.tangthuvien.utils.Utils;

import retrofit2.Call;
import retrofit2.Response;

public class SuggestPresenter implements SuggestContract.Presenter {
    private SuggestContract.View mView;

    /**
     * The presenter keeps the view it is given for its whole life and calls it from the request
     * callbacks.
     */
    public SuggestPresenter(SuggestContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void onLoadData(int id) {
        mView.showLoading();
        ApplicationTVV.getInstance().getEngine().apiGetStorySuggest(id).enqueue(new MyRetrofitCallback<StoriesOPO>() {
            @Override
            public void onMySuccess(String message, Call<StoriesOPO> call, Response<StoriesOPO> response) {
                // A null body counts as a network error and stops the refresh spinner.
                if (response.body() == null) {
                    mView.onLoadCompleted();
                    mView.showNetError();
                    return;
                }
                // Only status 1 delivers data. Another status shows the error when the server sent a
                // message, and otherwise just hides loading.
                if (response.body().getStatus() == Constant.RESPONSE_SUCCESS) {
                    StoriesOPO storiesOPO = response.body();
                    // updateData may ignore an empty list, but hideLoading still runs afterwards,
                    // so loading clears even when nothing is shown.
                    mView.updateData(storiesOPO.getListStories());
                    mView.hideLoading();
                } else if (Utils.notEmpty(response.body().getMessage())) {
                    mView.showNetError();
                } else {
                    mView.hideLoading();
                }
                mView.onLoadCompleted();
            }

            @Override
            public void onMyFailure(Call<StoriesOPO> call, Throwable t) {
                // Failure stops the spinner before showing the error, the same order used for a
                // null body.
                Logger.d("GetStories fail");
                mView.onLoadCompleted();
                mView.showNetError();
            }
        });
    }

    /**
     * Loading only starts through onLoadData; this method does nothing.
     */
    @Override
    public void getData() {

    }

    @Override
    public void cancelRequest() {

    }
}
