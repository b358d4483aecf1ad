/*
 * Shows loading on the view, then after a one-second delay delivers a fixed string to updateData
 * and hides loading. cancelRequest does nothing, so the delayed callback always runs once it has
 * been posted.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase;

import android.os.Handler;

public class BookCasePresenter implements BookCaseContract.Presenter {

    private BookCaseContract.View mView;

    public BookCasePresenter(BookCaseContract.View view) {
        mView = view;
    }

    @Override
    public void getData() {
        mView.showLoading();
        // new Handler() binds to the calling thread's Looper, so getData must be called from a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mView.updateData("Hello JJ");
                mView.hideLoading();
            }
        }, 1000);

    }

    @Override
    public void cancelRequest() {

    }
}
