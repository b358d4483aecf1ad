/*
 * Presenter for the recent-stories screen; it keeps the view given at construction, and
 * RecentFragment creates it in initPresenter.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase.recent;

import androidx.annotation.NonNull;

public class RecentPresenter implements RecentContract.Presenter {

    private RecentContract.View mView;

    public RecentPresenter(@NonNull RecentContract.View view) {
        mView = view;
    }

    @Override
    public void getData() {

    }

    @Override
    public void cancelRequest() {

    }
}
