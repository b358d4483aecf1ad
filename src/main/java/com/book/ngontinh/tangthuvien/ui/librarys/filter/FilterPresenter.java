/*
 * Runs filtered story searches for a FilterContract.View and reports results back to it.
 * onLoadDataFirst requests page 0 and drives the loading indicator and completion signal, while
 * onLoadData requests the caller's page and reports any failure through onLoadMoreFail. Both pass
 * a fixed 20 to filterStory just before the page; getData and cancelRequest have empty bodies.
 */
package com.book.ngontinh.tangthuvien.ui.librarys.filter;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.constants.Constant;
import com.book.ngontinh.tangthuvien.models.api.FilterOPO;
import com.book.ngontinh.tangthuvien.networks.MyRetrofitCallback;
import com.book.ngontinh.tangthuvien.utils.Logger;
import com.book.ngontinh.tangthuvien.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class FilterPresenter implements FilterContract.Presenter{
    private FilterContract.View mView;
    public FilterPresenter(FilterContract.View mView){
        this.mView = mView;
    }

    @Override
    public void onLoadData(ArrayList<Integer> categories, int rank, int date, int finish, int type, int chapter, int page) {
        // Filter values go to filterStory in the order they arrive, so page 3 sends (..., chapter,
        // 20, 3).
        ApplicationTVV.getInstance().getEngine().filterStory(categories,rank,date,finish,type,chapter,20,page).enqueue(new MyRetrofitCallback<FilterOPO>() {
            @Override
            public void onMySuccess(String tag, Call<FilterOPO> call, Response<FilterOPO> response) {
                if(response.body().getStatus()==Constant.RESPONSE_SUCCESS){
                    FilterOPO filterOPO = response.body();
                    Logger.d("Status: " +filterOPO.getStatus());
                    Logger.d("Message: " +filterOPO.getMessage());
                    // Success appends the stories with showStoriesWithOnLoadData; no loading
                    // indicator is involved on this path.
                    mView.showStoriesWithOnLoadData(filterOPO.getStories());
                }
                else {
                    Utils.notEmpty(response.body().getMessage());
                    // A non-success status is reported the same way as a transport failure.
                    mView.onLoadMoreFail();
                }
            }

            @Override
            public void onMyFailure(Call<FilterOPO> call, Throwable t) {
                Logger.d("GetStories fail");
                mView.onLoadMoreFail();
            }
        });
    }

    @Override
    public void onLoadDataFirst(ArrayList<Integer> categories, int rank, int date, int finish, int type, int chapter) {
        // The indicator shows before the request; only a success status hides it.
        mView.showLoading();
        ApplicationTVV.getInstance().getEngine().filterStory(categories,rank,date,finish,type,chapter,20,0).enqueue(new MyRetrofitCallback<FilterOPO>() {
            @Override
            public void onMySuccess(String tag, Call<FilterOPO> call, Response<FilterOPO> response) {
                if(response.body().getStatus()==Constant.RESPONSE_SUCCESS){
                    FilterOPO filterOPO = response.body();
                    mView.showStoriesWithOnLoadDataFirst(filterOPO.getStories());
                    mView.hideLoading();
                }
                else {
                    // The error view shows only when the server sent a non-empty message.
                    if(Utils.notEmpty(response.body().getMessage())){
                        mView.showNetError();
                    }
                }
                // Called after either status branch, so a first load that gets a response always
                // ends.
                mView.onLoadCompleted();
            }

            @Override
            public void onMyFailure(Call<FilterOPO> call, Throwable t) {
                Logger.d("GetStories fail");
                // Completion is signalled before the error view, matching StoriesPresenter's first
                // loads.
                mView.onLoadCompleted();
                mView.showNetError();
            }
        });
    }

    @Override
    public void getData() {

    }

    @Override
    public void cancelRequest() {

    }
}
