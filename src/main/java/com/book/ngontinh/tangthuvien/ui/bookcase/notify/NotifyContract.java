/*
 * Contract between the notification list screen and its presenter: the presenter loads
 * notification pages by type and marks them read; the view replaces or extends its list and
 * receives badge counts and load-end signals.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase.notify;

import android.content.Context;

import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.base.BaseView;
import com.book.ngontinh.tangthuvien.models.Notify;

import java.util.List;

public class NotifyContract {

    public interface View extends BaseView {

        void showNotifiesWithOnLoadData(List<Notify> notifyList);

        void showNotifiesWithOnLoadDataFirst(List<Notify> notifyList);

        void onLoadMoreFail();

        void setBagde(int bagde);

        void onLoadCompleted();

        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void showNetError();

        Context getContext();
    }

    public interface Presenter extends BasePresenter {

        /**
         * NotifyFragment passes a fixed 20 as offset and a page counter starting at 0 as delta.
         */
        void onLoadData(int offset, int delta, int notificationType);

        void onLoadDataFirst(int offset, int delta, int notificationType);

        void readNotification(int notificationId, int type, int readAll);
    }
}
