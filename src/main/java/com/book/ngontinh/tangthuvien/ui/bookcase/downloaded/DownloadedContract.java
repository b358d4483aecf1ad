/*
 * Pairs the downloaded-stories view, which only needs a way to show a story list, with a presenter
 * that adds nothing to the base presenter.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase.downloaded;

import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.base.BaseView;
import com.book.ngontinh.tangthuvien.models.Story;

import java.util.List;

public class DownloadedContract {

    public interface View extends BaseView {

        void showStories(List<Story> stories);
    }

    public interface Presenter extends BasePresenter {

    }
}
