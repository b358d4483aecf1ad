/*
 * Pairs an empty View interface and an empty Presenter interface for the account screen, adding
 * nothing to BaseView and BasePresenter.
 */
package com.book.ngontinh.tangthuvien.ui.account;

import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.base.BaseView;

public class AccountContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter {

    }
}
