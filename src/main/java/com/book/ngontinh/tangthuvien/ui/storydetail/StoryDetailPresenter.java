/*
 * Loads story detail data and sends like and follow requests through the application's API engine,
 * reporting results to the detail view. getData requests the story's data by storyId, shows
 * loading, and in the callback either hands the AllModel to updateData and hides loading or shows
 * a message and the network error view. onLike notifies the view only on a successful response,
 * and sendListStoryFollow only logs its outcome.
 */
package com.book.ngontinh.tangthuvien.ui.storydetail;

import android.util.Log;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.constants.Constant;
import com.book.ngontinh.tangthuvien.models.api.AllModel;
import com.book.ngontinh.tangthuvien.models.api.BaseOPO;
import com.book.ngontinh.tangthuvien.networks.MyRetrofitCallback;
import com.book.ngontinh.tangthuvien.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoryDetailPresenter implements StoryDetailContract.Presenter {

    private StoryDetailContract.View mView;
    private String storyId;

    /**
     * A null storyId turns getData into a no-op: nothing is requested and no loading is shown.
     */
    public StoryDetailPresenter(StoryDetailContract.View view, String storyId) {
        this.mView = view;
        this.storyId = storyId;
    }

    @Override
    public void getData() {
        Log.d("getData", "getData StoryDetail");
        // Returns before showLoading, so a missing id never leaves a loading indicator with no
        // request behind it.
        if (storyId == null)
            return;
        mView.showLoading();
        if (mView == null) {
            return;
        }
        ApplicationTVV.getInstance().getEngine().apiAuthor(storyId)
                .enqueue(new MyRetrofitCallback<AllModel>() {
                    @Override
                    public void onMySuccess(String tag, Call<AllModel> callData, Response<AllModel> response) {
                        // The callback runs after the request finishes, so the view reference is
                        // checked again before use.
                        if (mView == null) {
                            return;
                        }
                        // Retrofit leaves body() null when it has no parsed body, as for an HTTP
                        // error status; that case gets a fixed message and the error view.
                        if (response.body() == null) {
                            mView.showMessage("Lỗi tải dữ liệu, bạn hãy tải lại: response null");
                            mView.showNetError();
                            return;
                        }
                        // Status 1 means success; any other status shows the error view, with
                        // the server's message when it sent one.
                        if (response.body().getStatus() == Constant.RESPONSE_SUCCESS) {
                            AllModel baseOPO = response.body();
                            if (baseOPO != null)
                                mView.updateData(baseOPO);
                            mView.hideLoading();
                        } else {
                            // A blank server message is skipped, so the user then sees the error
                            // view alone.
                            if (Utils.notEmpty(response.body().getMessage()))
                                mView.showMessage(response.body().getMessage());
                            mView.showNetError();
                        }
                    }

                    @Override
                    public void onMyFailure(Call<AllModel> call, Throwable newError) {
                        if (mView == null) {
                            return;
                        }
                        mView.showMessage("Lỗi tải dữ liệu, bạn hãy tải lại: onMyFailure");
                        mView.showNetError();
                    }
                });
    }

    /**
     * Both outcomes are only logged and the view is never told, so callers get no success or
     * failure signal.
     */
    public void sendListStoryFollow(String imei, ArrayList<String> ids) {
        ApplicationTVV.getInstance().getEngine().apiSendStoryFollow(imei, ids).enqueue(new MyRetrofitCallback<BaseOPO>() {
            @Override
            public void onMySuccess(String tag, Call<BaseOPO> callData, Response<BaseOPO> response) {
                com.book.ngontinh.tangthuvien.utils.Log.d("sendListStoryFollow", "apiSendStoryFollow > Success");
            }

            @Override
            public void onMyFailure(Call<BaseOPO> call, Throwable newError) {
                com.book.ngontinh.tangthuvien.utils.Log.d("sendListStoryFollow", "apiSendStoryFollow > Fail");
            }
        });
    }

    @Override
    public void cancelRequest() {

    }

    /**
     * The view hears only of a body with the success status; a null body, another status or a
     * network failure changes nothing on screen.
     */
    public void onLike(String postLikeUnlike) {
        ApplicationTVV.getInstance().getEngine().apiLikeUnLike(postLikeUnlike).enqueue(new Callback<BaseOPO>() {
            @Override
            public void onResponse(Call<BaseOPO> call, Response<BaseOPO> response) {
                BaseOPO baseOPO = response.body();
                if (baseOPO != null && baseOPO.getStatus() == Constant.RESPONSE_SUCCESS) {
                    mView.likeSuccess(baseOPO);
                }
            }

            @Override
            public void onFailure(Call<BaseOPO> call, Throwable t) {

            }
        });
    }
}
