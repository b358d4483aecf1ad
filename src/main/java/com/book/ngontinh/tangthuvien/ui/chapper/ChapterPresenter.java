/*
 * Loads a story's chapter list from the server and builds the rows the chapter screen shows.
 * onLoadChapter signs the request with a hash, enqueues it and reports back to the view. It calls
 * updateData on success and error or message methods on failure; on the logout status it wipes the
 * saved session and then sends a "logout" message. mergerChapters builds the display list and
 * marks read chapters on the objects it is given; the fragment calls it on every refresh.
 */
package com.book.ngontinh.tangthuvien.ui.chapper;

import android.util.Log;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.constants.Constant;
import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.models.Chapter;
import com.book.ngontinh.tangthuvien.models.api.ChapterOPO;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.networks.MyRetrofitCallback;
import com.book.ngontinh.tangthuvien.utils.HashUtil;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ChapterPresenter implements ChapterContract.Presenter {
    private ChapterContract.View mView;

    public ChapterPresenter(ChapterContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getData() {
        Log.d("getData", "getData Chapter");
    }


    /**
     * False until the first load, so the loading indicator is shown only on that first call.
     */
    boolean isFirst;

    @Override
    public void cancelRequest() {
    }


    public void onLoadChapter(String story_id) {
        if (!isFirst) {
            mView.showLoading();
        }
        isFirst = true;
        int delta = 0;
        // The hash combines the stored remember token, story id, delta, "all" and a fixed suffix
        // in that order; the same delta and "all" go into the URL.
        String hash = HashUtil.genHash(Constants.KEY_REMEMBER_TOKEN + story_id + delta + "all" + "HASH_KEY_PLACEHOLDER");
        String url = ApiManager.postChapters(story_id, "" + delta, "all", hash);
        Call<ChapterOPO> call = ApplicationTVV.getInstance().getEngine().getChapter(url);
        call.enqueue(new MyRetrofitCallback<ChapterOPO>() {

            @Override
            public void onMySuccess(String tag, Call<ChapterOPO> call, Response<ChapterOPO> response) {
                if (mView == null) {
                    return;
                }
                // A missing body counts as an error; isFirst is set before the request is sent, so
                // it is already true when this runs.
                if (response.body() == null) {
                    if (isFirst) {
                        mView.showNetError();
                    } else {
                        mView.cancelLoading();
                        mView.showMessage("Lỗi tải dữ liệu, bạn hãy tải lại: response null");
                    }
                    return;
                }
                if (response.body().getStatus() == Constant.RESPONSE_SUCCESS) {
                    ChapterOPO opo = response.body();
                    mView.updateData(opo);
                } else {
                    mView.cancelLoading();
                    mView.showMessage(response.body().getMessage());
                }
                // hideLoading runs for every non-null body, whether or not the status was success.
                mView.hideLoading();
                // On the logout status the saved user and token, the static session values and the
                // Facebook login are cleared, then "logout" makes ChapterFrag open the login
                // screen.
                if (response.body().getStatus() == Constant.RESPONSE_LOGOUT) {
                    SharePreferencesLoader.getInstance().remove("KEY_USER");
                    SharePreferencesLoader.getInstance().remove("KEY_TOKEN");
                    Constants.KEY_USER_ID = 0;
                    Constants.KEY_REMEMBER_TOKEN = "";
                    LoginManager.getInstance().logOut();
                    mView.showMessage("logout");
                }
            }

            @Override
            public void onMyFailure(Call<ChapterOPO> call, Throwable t) {
                if (mView == null) {
                    return;
                }
                if (isFirst) {
                    mView.showNetError();
                } else {
                    mView.cancelLoading();
                    mView.showMessage("Lỗi tải dữ liệu, bạn hãy tải lại: onMyFailure");
                }
            }
        });
    }

    /**
     * Returns defaultVal for any text Integer.parseInt rejects; for example "abc" or "12x" gives
     * defaultVal.
     */
    public int parseWithDefault(String number, int defaultVal) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    /**
     * A chapter counts as read when its id equals any parsed entry of mChapterRead; it gets
     * setRead(true), and the first three read chapters in list order fill the top section.
     * Example: ids 10 to 14 with read ["11", "13"] give [header, 11, 13, header, 10, 11, 12, 13,
     * 14]. Chapters are reused, not copied, so each read one appears twice.
     */
    public List<Chapter> mergerChapters(List<Chapter> chapters, List<Chapter> chapterNews, String[] mChapterRead) {
        List<Chapter> mNews = new ArrayList<>();
        if (mChapterRead != null && mChapterRead.length > 0) {
            for (int i = 0; i < chapters.size(); i++) {
                Chapter c = chapters.get(i);
                for (String s : mChapterRead) {
                    int value = parseWithDefault(s, 0);
                    if (c.getId() == value) {
                        c.setRead(true);
                        if (mNews.size() < 3) {
                            mNews.add(c);
                        }
                    }
                }
            }
        }

        List<Chapter> mItems = new ArrayList<>();
        // Section headers are placeholder Chapter objects with id -100 that carry the heading
        // text.
        Chapter c = new Chapter(-100, null, null, -100, "CHƯƠNG MỚI NHẤT ĐÃ ĐỌC");
        mItems.add(c);
        for (Chapter mNew : mNews) {
            mItems.add(mNew);
        }
        c = new Chapter(-100, null, null, -100, "TOÀN BỘ CHƯƠNG");
        mItems.add(c);
        for (Chapter chapter : chapters) {
            mItems.add(chapter);
        }
        return mItems;
    }
}
