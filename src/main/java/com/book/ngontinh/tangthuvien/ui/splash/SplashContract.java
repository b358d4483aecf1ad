/*
 * Declares a splash view contract that can move to the main activity, plus an empty presenter
 * contract.
 */
package com.book.ngontinh.tangthuvien.ui.splash;

import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.base.BaseView;

public class SplashContract {

    interface View extends BaseView{
        void gotoMainActivity();
    }

    interface Presenter extends BasePresenter {
    }
}
