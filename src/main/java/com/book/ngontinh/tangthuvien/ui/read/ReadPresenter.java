/*
 * Backs the reading screen with two network calls made through the application's engine, passing
 * only successful results to the view. Both callbacks run asynchronously, and failures are
 * ignored. getData only writes a log line, and cancelRequest does nothing.
 */
package com.book.ngontinh.tangthuvien.ui.read;

import android.util.Log;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.constants.Constant;
import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.models.api.BaseOPO;
import com.book.ngontinh.tangthuvien.models.api.ChapterOPO;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.networks.MyRetrofitCallback;
import com.book.ngontinh.tangthuvien.utils.HashUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReadPresenter implements ReadContract.Presenter {
    private ReadContract.View mView;
    boolean isFirst;

    public ReadPresenter(ReadContract.View view) {
        this.mView = view;
    }

    @Override
    public void getData() {
        Log.d("getData", "getData Read");
    }


    @Override
    public void cancelRequest() {

    }

    /**
     * The view gets likeSuccess only when it is still set, the body is non-null and the status
     * equals Constant.RESPONSE_SUCCESS. Every other outcome is dropped without notice.
     */
    public void onLike(String postLikeUnlike) {
        ApplicationTVV.getInstance().getEngine().apiLikeUnLike(postLikeUnlike).enqueue(new Callback<BaseOPO>() {
            @Override
            public void onResponse(Call<BaseOPO> call, Response<BaseOPO> response) {
                if (mView == null) {
                    return;
                }
                if (response.body() == null) {
                    return;
                }
                BaseOPO baseOPO = response.body();
                if (baseOPO.getStatus() == Constant.RESPONSE_SUCCESS) {
                    mView.likeSuccess(baseOPO);
                }
            }

            @Override
            public void onFailure(Call<BaseOPO> call, Throwable t) {
            }
        });
    }

    public void onLoadChapter(String storyId) {
        // The hash covers the remember-token key, the story id, "0", "all" and a fixed suffix. The
        // same "0" and "all" go into the URL, so the token matches the request's parameters.
        String token = HashUtil.genHash(Constants.KEY_REMEMBER_TOKEN+storyId+"0all"+"YOUR_HASH_SALT");
        String url = ApiManager.postChapters(storyId,"0","all", token);
        ApplicationTVV.getInstance().getEngine().getChapter(url).enqueue(new MyRetrofitCallback<ChapterOPO>() {
            @Override
            public void onMySuccess(String traceId, Call<ChapterOPO> call, Response<ChapterOPO> response) {
                ChapterOPO body = response.body();
                // The view's list is replaced only by a successful, non-empty chapter list. An
                // empty list keeps what the view already has.
                if (body != null && body.getStatus() == Constant.RESPONSE_SUCCESS) {
                    if (body.getChapters().size() > 0) {
                        mView.updateListChapter(body);
                    }
                }
            }

            @Override
            public void onMyFailure(Call<ChapterOPO> call, Throwable t) {

            }
        });

    }



}
