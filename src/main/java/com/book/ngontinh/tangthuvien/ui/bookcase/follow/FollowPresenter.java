/*
 * Presenter for a followed-stories view: it uploads a device identifier with a list of story ids,
 * and it fetches a story list from a given API path and hands it to the view. Both requests are
 * built by the application's engine and run asynchronously through MyRetrofitCallback, so results
 * arrive later in the callbacks. The view is held from construction and only ever receives
 * updateData; upload results are just logged.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase.follow;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.models.api.BaseOPO;
import com.book.ngontinh.tangthuvien.models.api.StoriesOPO;
import com.book.ngontinh.tangthuvien.networks.MyRetrofitCallback;
import com.book.ngontinh.tangthuvien.utils.Log;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class FollowPresenter implements FollowContract.Presenter{
    private FollowContract.View mView;
    /**
     * The latest upload call, kept so cancelRequest can cancel it; each sendListStoryFollow call
     * replaces it.
     */
    private Call<BaseOPO> mCallSendFollow;
    private Call<StoriesOPO> mCallGetFollow;

    public FollowPresenter(FollowContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getData() {

    }

    @Override
    public void cancelRequest() {
        if (mCallSendFollow != null) {
            mCallSendFollow.cancel();
        }
    }

    @Override
    public void sendListStoryFollow(String imei, ArrayList<String> ids) {
        mCallSendFollow = ApplicationTVV.getInstance().getEngine().apiSendStoryFollow(imei, ids);
        mCallSendFollow.enqueue(new MyRetrofitCallback<BaseOPO>() {
            @Override
            public void onMySuccess(String message, Call<BaseOPO> call, Response<BaseOPO> response) {
                Log.d("sendListStoryFollow", "apiSendStoryFollow > Success");
            }

            @Override
            public void onMyFailure(Call<BaseOPO> call, Throwable t) {
                Log.d("sendListStoryFollow", "apiSendStoryFollow > Fail");
            }
        });
    }

    @Override
    public void getStoryFollow(String api) {
        mCallGetFollow = ApplicationTVV.getInstance().getEngine().getStoryFollow(api);
        mCallGetFollow.enqueue(new MyRetrofitCallback<StoriesOPO>() {
            @Override
            public void onMySuccess(String message, Call<StoriesOPO> call, Response<StoriesOPO> response) {
                // A missing body or a missing list ends the callback quietly, leaving the view's
                // current data unchanged.
                if(response.body() == null) {
                    return;
                }
                StoriesOPO data = response.body();
                if(data == null) {
                    return;
                }
                if(data.getListStories() == null) {
                    return;
                }
                mView.updateData(data.getListStories());

            }

            // Failures are ignored, so the view shows no error.
            @Override
            public void onMyFailure(Call<StoriesOPO> call, Throwable t) {

            }
        });
    }
}
