/*
 * Bridges CommentFrag and the network engine. getDataFromServer loads a comment page, sendComment
 * posts a comment, and like toggles a like, all asynchronously through URLs the fragment builds.
 * Results come back through the CommentContract.View callbacks. The firstRequestSent flag decides
 * whether a failed load shows the full network error screen or only stops the list's loading
 * indicators.
 */
package com.book.ngontinh.tangthuvien.ui.comment;

import android.util.Log;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.constants.Constant;
import com.book.ngontinh.tangthuvien.models.Comment;
import com.book.ngontinh.tangthuvien.models.api.BaseOPO;
import com.book.ngontinh.tangthuvien.models.api.CommentOPO;
import com.book.ngontinh.tangthuvien.networks.MyRetrofitCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentPresenter implements CommentContract.Presenter {
    private CommentContract.View mView;
    private String param;
    private Comment commentItem;
    /**
     * Becomes true once the first request starts; only that request's errors show the network
     * error screen, later ones just end the loading.
     */
    boolean firstRequestSent;
    /**
     * commentItem switches on reply mode, in which no page is ever fetched.
     */
    public CommentPresenter(CommentContract.View view, String param,Comment commentItem) {
        this.mView=view;
        this.param=param;
        this.commentItem=commentItem;
    }

    @Override
    public void cancelRequest() {

    }

    @Override
    public void getData() {

    }
    protected void getDataFromServer(String url) {
        // Only the first load shows the loading screen. Later refreshes and load mores rely on the
        // list's own indicators.
        if (!firstRequestSent) {
            mView.showLoading();
        }
        // In reply mode the replies are already in hand, so the loading screen is hidden and no
        // request is made.
        if(commentItem!=null){
            mView.hideLoading();
            return;
        }
        // The value is captured before the flag is set, so the callback knows whether it is
        // answering the first request even if later requests have started since.
        final boolean first = !firstRequestSent;
        firstRequestSent=true;
        ApplicationTVV.getInstance().getEngine().
                getComment(url).enqueue(new MyRetrofitCallback<CommentOPO>() {
            @Override
            public void onMySuccess(String action, Call<CommentOPO> call, Response<CommentOPO> response) {
                CommentOPO data = response.body();
                if (mView == null) return;
                if (data != null) {
                    mView.updateData(data);
                } else {
                    if (first) {
                        mView.showNetError();
                    } else {
                        mView.cancelLoading();
                    }
                }
                mView.hideLoading();
            }

            @Override
            public void onMyFailure(Call<CommentOPO> call, Throwable t) {
                if (mView == null) return;
                if (first) {
                    mView.showNetError();
                } else {
                    mView.cancelLoading();
                }
            }
        });
    }

    public void sendComment(String url) {
        ApplicationTVV.getInstance().getEngine().postCommentV2(url).enqueue(new Callback<CommentOPO>() {
            @Override
            public void onResponse(Call<CommentOPO> call, Response<CommentOPO> response) {
                CommentOPO data = response.body();
                if (mView == null) return;
                // A body only counts as success when its status equals RESPONSE_SUCCESS. Otherwise
                // the server's message, or "Fail" when there is no body, is passed on so the
                // fragment can re-enable sending.
                if (data != null && data.getStatus() == Constant.RESPONSE_SUCCESS) {
                    mView.sendCommentSuccess(data);
                } else {
                    mView.sendCommentFail(data != null ? data.getMessage() : "Fail");
                }
            }
            @Override
            public void onFailure(Call<CommentOPO> call, Throwable t) {
                Log.d("Fail", "Fail");
                mView.sendCommentFail("Fail");
            }
        });
    }

    public void like(String url, Comment comments) {
        ApplicationTVV.getInstance().getEngine().apiLikeUnLike(url).enqueue(new Callback<BaseOPO>() {
            @Override
            public void onResponse(Call<BaseOPO> call, Response<BaseOPO> response) {
                BaseOPO data = response.body();
                if (mView == null) return;
                // The view is told only on a confirmed success, so the comment's like state and
                // count change only after the server accepts the toggle.
                if (data != null && data.getStatus() == Constant.RESPONSE_SUCCESS) {
                    mView.likeSuccess(data,comments);
                }
            }
            @Override
            public void onFailure(Call<BaseOPO> call, Throwable t) {

            }
        });
    }
}
