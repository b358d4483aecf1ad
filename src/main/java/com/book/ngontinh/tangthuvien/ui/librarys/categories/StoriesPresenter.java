/*
 * Loads story lists for a StoriesContract.View and reports each outcome back to the single view
 * held from construction. First loads (onLoadDataFirst, getDataByCategory) show the loading
 * indicator, fill the list and end with onLoadCompleted. Further loads (onLoadData,
 * getLoadMoreCategory) append pages and report any failure through onLoadMoreFail. The
 * mode/filter/user path posts a parameter string signed with a hash, while the category path calls
 * getListStoryType with a fixed offset. Requests are enqueued, so results arrive later in
 * callbacks; getData and cancelRequest have empty bodies, so nothing is ever cancelled here.
 */
package com.book.ngontinh.tangthuvien.ui.librarys.categories;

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

public class StoriesPresenter implements StoriesContract.Presenter {
    /**
     * Set once in the constructor and not cleared anywhere in this class; every callback below
     * reports to it.
     */
    private StoriesContract.View mView;

    public StoriesPresenter(StoriesContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getData() {

    }

    @Override
    public void onLoadData(String mode, int delta, String filter, int userId) {
        Logger.d("Load more");
        // The hash covers the parameters joined in this exact order plus a fixed suffix, for
        // example mode "new", delta 2, filter "a" and userId 7 hash "new2a7" followed by the
        // suffix, so it must be built from the same values passed to getStories on the next line.
        String hashString = HashUtil.genHash(mode + delta + filter + userId + "YOUR_HASH_KEY");
        String stories = ApiManager.getStories(mode, delta, filter, userId, hashString);
        Logger.d("GetStories | Params: " + stories);
        // A plain Retrofit Callback is used here, so this method checks the body itself, while the
        // other three loads go through MyRetrofitCallback.
        ApplicationTVV.getInstance().getEngine().postListStory(stories).enqueue(new Callback<StoriesOPO>() {
            @Override
            public void onResponse(Call<StoriesOPO> call, Response<StoriesOPO> response) {
                // An HTTP error status comes with no body and fails the page load.
                if (response.body() == null) {
                    mView.onLoadMoreFail();
                    return;
                }
                if(response.body().getStatus() == Constant.RESPONSE_SUCCESS) {
                    StoriesOPO storiesOPO = response.body();
                    Logger.d("Status: " + storiesOPO.getStatus());
                    Logger.d("Message: " + storiesOPO.getMessage());
                    Logger.d("Size story: " + storiesOPO.getListStories().size());
                    // Success hands the page to showStoriesWithOnLoadData, the appending
                    // counterpart of showStoriesWithOnLoadDataFirst; the loading indicator is not
                    // touched on this path.
                    mView.showStoriesWithOnLoadData(storiesOPO.getListStories());
                }else {
                    Utils.notEmpty(response.body().getMessage());
                    // A non-success status ends the same way as a transport failure in onFailure.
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
        // The indicator is shown before the request goes out; only a success status calls
        // hideLoading below.
        mView.showLoading();
        String hashString = HashUtil.genHash(mode + delta + filter + userId + "YOUR_HASH_KEY");
        String stories = ApiManager.getStories(mode, delta, filter, userId, hashString);
        Logger.d("GetStories | Params: " + stories);
        ApplicationTVV.getInstance().getEngine().postListStory(stories).enqueue(new MyRetrofitCallback<StoriesOPO>() {
            @Override
            public void onMySuccess(String tag, Call<StoriesOPO> call, Response<StoriesOPO> response) {
                if(response.body().getStatus() == Constant.RESPONSE_SUCCESS) {
                    StoriesOPO storiesOPO = response.body();
                    Logger.d("Status: " + storiesOPO.getStatus());
                    Logger.d("Message: " + storiesOPO.getMessage());
                    Logger.d("Size story: " + storiesOPO.getListStories().size());
                    mView.showStoriesWithOnLoadDataFirst(storiesOPO.getListStories());
                    mView.hideLoading();
                }else {
                    // With a non-success status the error view appears only when the server
                    // message is non-empty; otherwise just onLoadCompleted runs.
                    if(Utils.notEmpty(response.body().getMessage())){
                        mView.showNetError();
                    }
                }
                // Runs after both status branches, so the view's load state ends whatever the
                // status was.
                mView.onLoadCompleted();
            }

            @Override
            public void onMyFailure(Call<StoriesOPO> call, Throwable t) {
                Logger.d("GetStories fail");
                // On a transport failure onLoadCompleted is called before showNetError.
                mView.onLoadCompleted();
                mView.showNetError();
            }
        });
    }

    /**
     * Loads the first page of a category, with the page fixed at 0 and offset "30"; the response
     * is handled the same way as onLoadDataFirst.
     */
    @Override
    public void getDataByCategory(String category) {
        mView.showLoading();
        // The offset stays "30" in both category methods and only the page changes, so
        // getLoadMoreCategory(2, c) requests page "2" with the same offset.
        String offset = "30";
        String page = String.valueOf(0);
        ApplicationTVV.getInstance().getEngine().getListStoryType(offset, page, category).enqueue(new MyRetrofitCallback<StoriesOPO>() {
            @Override
            public void onMySuccess(String tag, Call<StoriesOPO> call, Response<StoriesOPO> response) {
                if(response.body().getStatus() == Constant.RESPONSE_SUCCESS) {
                    StoriesOPO storiesOPO = response.body();
                    Logger.d("Status: " + storiesOPO.getStatus());
                    Logger.d("Message: " + storiesOPO.getMessage());
                    Logger.d("Size story: " + storiesOPO.getListStories().size());
                    mView.showStoriesWithOnLoadDataFirst(storiesOPO.getListStories());
                    mView.hideLoading();
                }else {
                    if(Utils.notEmpty(response.body().getMessage())){
                        mView.showNetError();
                    }
                }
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

    /**
     * Loads a further page of a category; delta is passed as the page value, so the caller
     * chooses the page.
     */
    @Override
    public void getLoadMoreCategory(int delta, String category) {
        String offset = "30";
        String page = String.valueOf(delta);
        ApplicationTVV.getInstance().getEngine().getListStoryType(offset, page, category).enqueue(new MyRetrofitCallback<StoriesOPO>() {
            @Override
            public void onMySuccess(String tag, Call<StoriesOPO> call, Response<StoriesOPO> response) {
                if(response.body().getStatus() == Constant.RESPONSE_SUCCESS) {
                    StoriesOPO storiesOPO = response.body();
                    Logger.d("Status: " + storiesOPO.getStatus());
                    Logger.d("Message: " + storiesOPO.getMessage());
                    Logger.d("Size story: " + storiesOPO.getListStories().size());
                    mView.showStoriesWithOnLoadData(storiesOPO.getListStories());
                }else {
                    Utils.notEmpty(response.body().getMessage());
                    mView.onLoadMoreFail();
                }
            }

            @Override
            public void onMyFailure(Call<StoriesOPO> call, Throwable t) {
                // Unlike onLoadData, a transport failure is not logged here.
                mView.onLoadMoreFail();
            }
        });
    }

    @Override
    public void cancelRequest() {

    }
}
