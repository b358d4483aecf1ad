/*
 * Declares what the followed-stories screen and its presenter exchange. The view can show a list
 * or merge in a fetched one. The presenter fetches from a request URL, or sends a device
 * identifier with followed story ids.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase.follow;

import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.base.BaseView;
import com.book.ngontinh.tangthuvien.models.Story;

import java.util.ArrayList;
import java.util.List;

public class FollowContract {

    public interface View extends BaseView {

        void showStories(List<Story> stories);

        void updateData(List<Story> stories);
    }

    public interface Presenter extends BasePresenter {

        void getStoryFollow(String api);

        void sendListStoryFollow(String imei, ArrayList<String> ids);
    }
}
