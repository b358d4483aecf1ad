/*
 * Fetches pages of stories for the see-all screen and reports the results to the view. Converter
 * mode asks for fixed pages of SIZE_STORY by page index. Other modes post a parameter string built
 * by ApiManager, which carries a hash of mode, page, filter, user id and API_KEY. First-page calls
 * drive the loading, error and refresh states. Load-more calls end in either
 * showStoriesWithOnLoadData or onLoadMoreFail, which the fragment needs in order to remove its
 * placeholder and keep its page counter right.
 */
package com.book.ngontinh.tangthuvien.ui.librarys.all;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.constants.Constant;
import com.book.ngontinh.tangthuvien.models.api.StoriesOPO;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.networks.MyRetrofitCallback;
import com.book.ngontinh.tangthuvien.utils.HashUtil;
import com.book.ngontinh.tangthuvien.utils.Logger;
import com.book.ngontinh.tangthuvien.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeeAllPresenter implements SeeAllContract.Presenter {
    /**
     * Page size for converter requests; the fragment's load-more check counts the same.
     */
    static final int SIZE_STORY = 30;
    /**
     * Used only inside the hashed string; it is never passed to the request on its own.
     */
    private static final String API_KEY = "YOUR_API_SALT";

    private SeeAllContract.View mView;

    public SeeAllPresenter(SeeAllContract.View view) {
        mView = view;
    }

    /**
     * Has no body; the fragment loads only through the contract's own load methods.
     */
    @Override
    public void getData() {

    }

    @Override
    public void cancelRequest() {

    }

    @Override
    public void getStoryByConverter(String converter) {
        mView.showLoading();
        // Always asks for page 0 here; load-more sends its own delta.
        ApplicationTVV.getInstance().getEngine().apiGetStoryByConverter(SIZE_STORY, 0, converter).enqueue(new MyRetrofitCallback<StoriesOPO>() {
            @Override
            public void onMySuccess(String tag, Call<StoriesOPO> call, Response<StoriesOPO> response) {
                // A first load with no body ends like a failed one.
                if (response.body() == null) {
                    mView.onLoadCompleted();
                    mView.showNetError();
                    return;
                }
                // On any other status the current list stays. An error is shown only when the
                // message is non-empty, and hideLoading runs only on success.
                if (response.body().getStatus() == Constant.RESPONSE_SUCCESS) {
                    StoriesOPO storiesOPO = response.body();
                    Logger.d("Status: " + storiesOPO.getStatus());
                    Logger.d("Message: " + storiesOPO.getMessage());
                    Logger.d("Size story: " + storiesOPO.getListStories().size());
                    mView.showStoriesWithOnLoadDataFirst(storiesOPO.getListStories());
                    mView.hideLoading();
                } else {
                    if (Utils.notEmpty(response.body().getMessage())) {
                        mView.showNetError();
                    }
                }
                // Ends the pull-to-refresh for both the success and the status-error paths.
                mView.onLoadCompleted();
            }

            @Override
            public void onMyFailure(Call<StoriesOPO> call, Throwable t) {
                Logger.d("GetStories fail");
                mView.onLoadCompleted();
                mView.showNetError();
            }
        });
    }

    @Override
    public void getLoadMoreStoryByConverter(int delta, String converter) {
        // delta is the fragment's page index, so 1 requests the second page of 30 stories.
        ApplicationTVV.getInstance().getEngine().apiGetStoryByConverter(SIZE_STORY, delta, converter).enqueue(new MyRetrofitCallback<StoriesOPO>() {
            @Override
            public void onMySuccess(String tag, Call<StoriesOPO> call, Response<StoriesOPO> response) {
                // Every path other than success ends in onLoadMoreFail, so the fragment's
                // placeholder and counter are always rolled back.
                if (response.body() == null) {
                    mView.onLoadMoreFail();
                    return;
                }
                if (response.body().getStatus() == Constant.RESPONSE_SUCCESS) {
                    StoriesOPO storiesOPO = response.body();
                    Logger.d("Status: " + storiesOPO.getStatus());
                    Logger.d("Message: " + storiesOPO.getMessage());
                    Logger.d("Size story: " + storiesOPO.getListStories().size());
                    mView.showStoriesWithOnLoadData(storiesOPO.getListStories());
                } else {
                    if (Utils.notEmpty(response.body().getMessage())) {
                    }
                    mView.onLoadMoreFail();
                }
            }

            @Override
            public void onMyFailure(Call<StoriesOPO> call, Throwable t) {
                mView.onLoadMoreFail();
            }
        });
    }

    /**
     * The fragment uses this as its load-more path for every mode except converter, and it reports
     * through showStoriesWithOnLoadData or onLoadMoreFail.
     */
    @Override
    public void onLoadData(String mode, int delta, String filter, int userId) {
        Logger.d("Load more");
        // The hash input is mode, delta, filter, userId and API_KEY joined as text. For example,
        // mode NEW, delta 1, a null filter and user 0 give NEW1null0 followed by API_KEY.
        String params = ApiManager.getStories(mode,
                delta,
                filter,
                userId, HashUtil.genHash(mode + delta + filter + userId + API_KEY));
        Logger.d("GetStories | Params: " + params);

        // This is a plain Retrofit Callback, so a non-2xx response arrives in onResponse with a
        // null body and is treated as a failed page.
        ApplicationTVV.getInstance().getEngine().postListStory(params).enqueue(new Callback<StoriesOPO>() {
            @Override
            public void onResponse(Call<StoriesOPO> call, Response<StoriesOPO> response) {
                if (response.body() == null) {
                    mView.onLoadMoreFail();
                    return;
                }
                if (response.body().getStatus() == Constant.RESPONSE_SUCCESS) {
                    StoriesOPO storiesOPO = response.body();
                    Logger.d("Status: " + storiesOPO.getStatus());
                    Logger.d("Message: " + storiesOPO.getMessage());
                    Logger.d("Size story: " + storiesOPO.getListStories().size());
                    mView.showStoriesWithOnLoadData(storiesOPO.getListStories());
                } else {
                    if (Utils.notEmpty(response.body().getMessage())) {
                    }
                    mView.onLoadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<StoriesOPO> call, Throwable t) {
                Logger.d("GetStories fail");
                mView.onLoadMoreFail();
            }
        });
    }

    @Override
    public void onLoadDataFirst(String mode, int delta, String filter, int userId) {
        mView.showLoading();
        String params = ApiManager.getStories(mode,
                delta,
                filter,
                userId,
                HashUtil.genHash(mode + delta + filter + userId + API_KEY)
        );
        Logger.d("GetStories | Params: " + params);

        // delta is whatever the caller passes; the delayed first load and a refresh both pass 0.
        ApplicationTVV.getInstance().getEngine().postListStory(params).enqueue(new MyRetrofitCallback<StoriesOPO>() {
            @Override
            public void onMySuccess(String tag, Call<StoriesOPO> call, Response<StoriesOPO> response) {
                // A first load with no body ends like a failed one.
                if (response.body() == null) {
                    mView.onLoadCompleted();
                    mView.showNetError();
                    return;
                }
                if (response.body().getStatus() == Constant.RESPONSE_SUCCESS) {
                    StoriesOPO storiesOPO = response.body();
                    Logger.d("Status: " + storiesOPO.getStatus());
                    Logger.d("Message: " + storiesOPO.getMessage());
                    Logger.d("Size story: " + storiesOPO.getListStories().size());
                    // Replaces the whole list only when the page is non-empty, as
                    // showStoriesWithOnLoadDataFirst decides.
                    mView.showStoriesWithOnLoadDataFirst(storiesOPO.getListStories());
                    mView.hideLoading();
                } else {
                    if (Utils.notEmpty(response.body().getMessage())) {
                        mView.showNetError();
                    }
                }
                // Ends the pull-to-refresh for both the success and the status-error paths.
                mView.onLoadCompleted();
            }

            @Override
            public void onMyFailure(Call<StoriesOPO> call, Throwable t) {
                Logger.d("GetStories fail");
                mView.onLoadCompleted();
                mView.showNetError();
            }
        });
    }
}
