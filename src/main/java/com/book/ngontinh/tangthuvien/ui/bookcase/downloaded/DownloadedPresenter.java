/*
 * Holds the downloaded view but does no work: both presenter callbacks are empty, and the fragment
 * loads its list from the database itself.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase.downloaded;

public class DownloadedPresenter implements DownloadedContract.Presenter {

    private DownloadedContract.View mView;

    public DownloadedPresenter(DownloadedContract.View view) {
        mView = view;
    }

    @Override
    public void cancelRequest() {

    }

    @Override
    public void getData() {

    }
}
