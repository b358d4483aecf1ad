/*
 * Screen callbacks that BaseActivity and BaseFragment implement through the empty layout, Toast or
 * Snackbar.
 */
package com.book.ngontinh.tangthuvien.base;

public interface BaseView {

    void showLoading();

    void hideLoading();

    void showNetError();

    void cancelLoading();

    void showMessage(String message);

}
