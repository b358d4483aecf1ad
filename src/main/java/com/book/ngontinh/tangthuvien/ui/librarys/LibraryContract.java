package com.book.ngontinh.tangthuvien.ui.librarys;

import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.base.BaseView;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.models.api.Banner;

import java.util.List;

/**
 * Contract between the library home screen and its presenter.
 */
public class LibraryContract {

    /**
     * fillData's argument order must match the groups. Swapping two lists shows them under the
     * wrong headers.
     */
    public interface View extends BaseView {
        /**
         * Shows the five home groups, in this order: new, hot this month, finished, starting,
         * nominated.
         */
        void fillData(List<Story> storyNews, List<Story> storyHotMonths, List<Story> storyFinishedHots,
                      List<Story> storyStarts, List<Story> storyNominateds);

        /**
         * Shows the banners; the list may be null.
         */
        void updateBanner(List<Banner> listData);

        /**
         * Ends the pull-to-refresh state.
         */
        void refreshCompleted();
    }

    /**
     * Empty: LibraryFragment calls getBanner and getData on LibraryPresenter directly, not through
     * this interface.
     */
    public interface Presenter extends BasePresenter {
    }
}
