/*
 * Loads a thread's comment pages, posts comments and sends like toggles through Retrofit,
 * reporting results back to the fragment through DetailForumContract.View. Request URLs come from
 * ApiManager, and calls go through the application's engine. The latest call of each kind is kept
 * in its own field so cancelRequest can stop all three. A failure from a cancelled call shows no
 * message, so cancelling for a page change stays silent.
 */
package com.book.ngontinh.tangthuvien.ui.wall.forum.detail;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.constants.Constant;
import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.models.api.BaseOPO;
import com.book.ngontinh.tangthuvien.models.api.CommentOPO;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.networks.MyRetrofitCallback;
import com.book.ngontinh.tangthuvien.utils.CollectionUtils;
import com.book.ngontinh.tangthuvien.utils.HashUtil;
import com.book.ngontinh.tangthuvien.utils.LoadingDialogController;
import com.book.ngontinh.tangthuvien.utils.Logger;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailForumPresenter implements DetailForumContract.Presenter {
    private DetailForumContract.View mView;
    /**
     * Only the most recent call of each kind is held; starting another replaces the reference, and
     * the earlier one can no longer be cancelled from here.
     */
    private Call<CommentOPO> mCall;
    private Call<CommentOPO> mCallPost;
    private Call<BaseOPO> mCallLikeUnLike;

    public DetailForumPresenter(DetailForumContract.View view) {
        mView = view;
    }

    @Override
    public void cancelRequest() {
        if (mCall != null) {
            mCall.cancel();
        }
        if (mCallPost != null) {
            mCallPost.cancel();
        }
        if (mCallLikeUnLike != null) {
            mCallLikeUnLike.cancel();
        }
    }

    @Override
    public void getData(int threadId, int page) {
        // Shows the loading dialog for every page load.
        LoadingDialogController.getInstance().show(mView.getContext());
        User user = null;
        // A failure reading the stored user is only printed, and the request still goes out.
        try {
            user = (User) SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", "", new User());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to a fixed id when no user is read, so a page can still load.
        String uId = "2";
        if (user != null) {
            uId = String.valueOf(user.getId());
        }
        String URL = ApiManager.getComment(String.valueOf(threadId), String.valueOf(page), String.valueOf(4), uId);
        mCall = ApplicationTVV.getInstance().getEngine().getComment(URL);
        mCall.enqueue(new MyRetrofitCallback<CommentOPO>() {
            @Override
            public void onMySuccess(String tag, Call<CommentOPO> call, Response<CommentOPO> response) {
                CommentOPO commentOPO = response.body();
                // On success, the page is shown only if it has comments; otherwise the server
                // message is shown and the old list stays. The post count is updated in both
                // cases, which keeps the fragment's page math current.
                if (commentOPO.getStatus() == Constant.RESPONSE_SUCCESS) {
                    if (CollectionUtils.isNotEmpty(commentOPO.getComments())) {
                        mView.setThreads(commentOPO.getComments());
                    } else {
                        mView.showMessage(commentOPO.getMessage());
                    }
                    mView.setCountPost(commentOPO.getCountPost());
                } else {
                    mView.showMessage(commentOPO.getMessage());
                }
            }

            @Override
            public void onMyFailure(Call<CommentOPO> call, Throwable t) {
                if (!call.isCanceled())
                    mView.showMessage("Xảy ra lỗi");
            }
        });
    }

    @Override
    public void getData() {

    }

    @Override
    public void postComment(int userId, int threadId, String content) {
        // The token, content, thread id, user id and a fixed suffix are joined in that order and
        // hashed, and the hash goes out with the post. Changing any part or the order changes the
        // hash.
        String textHash = Constants.KEY_REMEMBER_TOKEN
                + content
                + threadId
                + userId + "YOUR_COMMENT_HASH_SALT";
        String hashComment = HashUtil.genHash(textHash);
        String URL = ApiManager.postCommentV2(content, String.valueOf(threadId), String.valueOf(userId)
                , String.valueOf(0), String.valueOf(4), String.valueOf(0), hashComment);
        mCallPost = ApplicationTVV.getInstance().getEngine().postComment(URL);
        mCallPost.enqueue(new MyRetrofitCallback<CommentOPO>() {
            @Override
            public void onMySuccess(String tag, Call<CommentOPO> call, Response<CommentOPO> response) {
                CommentOPO commentOPO = response.body();
                if (commentOPO.getStatus() == Constant.RESPONSE_SUCCESS) {
                    // The new comment is handed to the fragment before the post count is updated.
                    mView.postCommentSuccess(commentOPO.getComment());
                    mView.setCountPost(commentOPO.getCountPost());
                } else
                    mView.showMessage(commentOPO.getMessage());
            }

            @Override
            public void onMyFailure(Call<CommentOPO> call, Throwable t) {
                if (!call.isCanceled())
                    mView.showMessage("Xảy ra lỗi");
            }
        });
    }

    @Override
    public void likeUnlike(int userId, int commentId, int status) {
        // The status argument is the new like state chosen by the fragment, not a toggle command.
        String URL = ApiManager.apiLikeUnLike(String.valueOf(commentId),
                String.valueOf(userId), String.valueOf(status)
                , "4", String.valueOf(0));
        mCallLikeUnLike = ApplicationTVV.getInstance().getEngine().apiLikeUnLike(URL);
        // The result is only logged; the like count on screen was already changed by the fragment
        // and is not changed back here.
        mCallLikeUnLike.enqueue(new Callback<BaseOPO>() {
            @Override
            public void onResponse(Call<BaseOPO> call, Response<BaseOPO> response) {
                // An error response has no body and counts as a failure.
                if (response.body() != null && response.body().getStatus() == Constant.RESPONSE_SUCCESS) {
                    Logger.e("Mời rượu success");
                } else {
                    Logger.e("Mời rượu fail");
                }
            }

            @Override
            public void onFailure(Call<BaseOPO> call, Throwable t) {
                Logger.e("Mời rượu fail");
            }
        });

    }
}
