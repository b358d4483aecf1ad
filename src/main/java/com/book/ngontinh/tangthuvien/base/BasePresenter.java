/*
 * Presenter contract injected into BaseActivity and BaseFragment as mPresenter.
 */
package com.book.ngontinh.tangthuvien.base;

public interface BasePresenter {

    void getData();

    void cancelRequest();
}
