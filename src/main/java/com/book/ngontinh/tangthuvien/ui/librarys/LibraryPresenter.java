/*
 * Loads the library home screen for a LibraryContract view. getData fetches the grouped story
 * lists and getBanner fetches the banners, both as asynchronous Retrofit calls through the
 * application's shared engine. Each callback hands its result straight to the view given to the
 * constructor, which is the only state this class keeps.
 */
package com.book.ngontinh.tangthuvien.ui.librarys;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.models.Wrapper;
import com.book.ngontinh.tangthuvien.models.api.Banner;
import com.book.ngontinh.tangthuvien.networks.MyRetrofitCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LibraryPresenter implements LibraryContract.Presenter {



    private LibraryContract.View mView;

    public LibraryPresenter(LibraryContract.View view) {
        mView = view;
    }



    @Override
    public void getData() {
    	// The loading indicator is hidden only on success. A failure shows the network error and
    	// ends the refresh instead.
    	mView.showLoading();
        ApplicationTVV.getInstance().getEngine().apiGetListStoryHome().enqueue(new MyRetrofitCallback<Wrapper<Story>>() {
            @Override
            public void onMySuccess(String tag, Call<Wrapper<Story>> call, Response<Wrapper<Story>> response) {
                mView.hideLoading();
                // MyRetrofitCallback calls this only with a body; a body without a list leaves that
                // group empty.
                Wrapper<Story> wrapper = response.body();
                ArrayList<Story> storyNews = wrapper.getStory_news();
                ArrayList<Story> storyHotMonths = wrapper.getStory_hot_months();
                ArrayList<Story> storyFinishedHots = wrapper.getStory_finish();
                ArrayList<Story> storyStarts = wrapper.getStory_starts();
                ArrayList<Story> storyNominateds = wrapper.getStory_nominateds();

                // The five groups go in a fixed order (news, hot of the month, finished, starts,
                // nominated), and the view must read them in that order.
                mView.fillData(storyNews, storyHotMonths, storyFinishedHots, storyStarts, storyNominateds);
                // The refresh ends only after fillData has run, so the spinner stays until the
                // lists are on screen.
                mView.refreshCompleted();
            }

            @Override
            public void onMyFailure(Call<Wrapper<Story>> call, Throwable t) {
                mView.showNetError();
                mView.refreshCompleted();
            }
        });
    }

    public void getBanner() {
        // A banner failure is not reported to the view, and a success passes the body to
        // updateBanner exactly as received.
        ApplicationTVV.getInstance().getEngine().apiGetBanner().enqueue(new Callback<List<Banner>>() {
            @Override
            public void onResponse(Call<List<Banner>> call, Response<List<Banner>> response) {
                List<Banner> listData = response.body();
                mView.updateBanner(listData);
            }

            @Override
            public void onFailure(Call<List<Banner>> call, Throwable t) {

            }
        });
    }

    @Override
    public void cancelRequest() {

    }



}
