/*
 * Declares the interfaces that the new-thread screen and its presenter implement; the presenter
 * calls back into the view to show messages and to close.
 */
package com.book.ngontinh.tangthuvien.ui.wall.forum.new_thread;

import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.base.BaseView;

public class NewThreadContract {

    public interface View extends BaseView {

        void back();

        void showMessage(String msg);
    }

    public interface Presenter extends BasePresenter {
        void save(String name, String content);
    }
}
