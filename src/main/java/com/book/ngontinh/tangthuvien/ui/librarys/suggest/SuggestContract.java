/*
 * Pairs the view and presenter roles for the suggestion screen. The presenter asks for suggestions
 * by story id, and the view receives the story list along with loading, error and completion
 * signals.
 */
package com.book.ngontinh.tangthuvien.ui.librarys.suggest;

import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.base.BaseView;
import com.book.ngontinh.tangthuvien.models.Story;

import java.util.List;

public class SuggestContract {
    public interface View extends BaseView {
        void hideLoading();

        void showLoading();

        void showNetError();

        void onLoadCompleted();

        void updateData(List<Story> list);
    }

    public interface Presenter extends BasePresenter {

        /**
         * The id is the story whose suggestions are requested.
         */
        void onLoadData(int id);
    }
}
