/*
 * Holds the general screen's view; getData and cancelRequest have empty bodies, so calling them
 * has no effect.
 */
package com.book.ngontinh.tangthuvien.ui.general;

public class GeneralPresenter implements GeneralContract.Presenter {

    private GeneralContract.View mView;

    public GeneralPresenter(GeneralContract.View view) {
        mView = view;
    }

    @Override
    public void getData() {

    }

    @Override
    public void cancelRequest() {

    }
}
