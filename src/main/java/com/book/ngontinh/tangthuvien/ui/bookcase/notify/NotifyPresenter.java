/*
 * Loads notification pages for the list screen and marks notifications read through the
 * application's engine, reporting to the view it was built with. A first load replaces the view's
 * list and always ends by signalling completion; a load-more appends, stores the badge count, and
 * on any non-success tells the view so it can roll back its page counter. Reading a notification
 * adjusts the badge count kept in shared preferences under KEY_BAGDE.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase.notify;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.constants.Constant;
import com.book.ngontinh.tangthuvien.models.api.BaseOPO;
import com.book.ngontinh.tangthuvien.models.api.NotifiesOPO;
import com.book.ngontinh.tangthuvien.networks.MyRetrofitCallback;
import com.book.ngontinh.tangthuvien.utils.Logger;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.book.ngontinh.tangthuvien.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotifyPresenter implements NotifyContract.Presenter {
    private NotifyContract.View mView;
    /**
     * Only load-more calls are stored, so cancelRequest cancels the latest load-more request.
     */
    private Call<NotifiesOPO> mCall;
    private Call<BaseOPO> mCallReadNotification;

    public NotifyPresenter(NotifyContract.View view) {
        this.mView = view;
    }

    @Override
    public void getData() {

    }

    @Override
    public void cancelRequest() {
        if (mCall != null) {
            mCall.cancel();
        }
    }

    @Override
    public void onLoadData(int offset, int delta, int notificationType) {
        Logger.d("Load more");
        mCall = ApplicationTVV.getInstance().getEngine()
                .getNotification(offset, delta, notificationType);
        mCall.enqueue(new Callback<NotifiesOPO>() {
            @Override
            public void onResponse(Call<NotifiesOPO> call, Response<NotifiesOPO> response) {
                // An error response has no body and fails the load-more like a failure status.
                if (response.body() != null && response.body().getStatus() == Constant.RESPONSE_SUCCESS && response.body().getInfor() != null) {
                    NotifiesOPO notifiesOPO = response.body();
                    Logger.d("Status: " + notifiesOPO.getStatus());
                    Logger.d("Message: " + notifiesOPO.getMessage());
                    Logger.d("Size notifies: " + notifiesOPO.getInfor().getNotifications().size());
                    // Completion is signalled only after the items are added and the badge saved,
                    // so indicators stop with the new rows in place.
                    mView.showNotifiesWithOnLoadData(notifiesOPO.getInfor().getNotifications());

                    mView.setBagde(notifiesOPO.getInfor().getBagde());
                    mView.onLoadCompleted();
                } else {
                    if (response.body() != null) Utils.notEmpty(response.body().getMessage());
                    // Any non-success status or missing info counts as a failed load-more.
                    mView.onLoadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<NotifiesOPO> call, Throwable t) {
                Logger.d("GetStories fail");
                // Network failure takes the same path as a failed status, so the view decrements
                // its page counter in both cases.
                mView.onLoadMoreFail();
            }
        });
    }

    @Override
    public void onLoadDataFirst(int offset, int delta, int notificationType) {
        // This call is not stored, so cancelRequest does not cancel it.
        ApplicationTVV.getInstance().getEngine()
                .getNotification(offset, delta, notificationType)
                .enqueue(new MyRetrofitCallback<NotifiesOPO>() {
                    @Override
                    public void onMySuccess(String message, Call<NotifiesOPO> call, Response<NotifiesOPO> response) {
                        // Success needs both a success status and an info object; only then is
                        // hideLoading called.
                        if (response.body().getStatus() == Constant.RESPONSE_SUCCESS && response.body().getInfor() != null) {
                            NotifiesOPO notifiesOPO = response.body();
                            Logger.d("Status: " + notifiesOPO.getStatus());
                            Logger.d("Message: " + notifiesOPO.getMessage());
                            Logger.d("Size Notifies: " + notifiesOPO.getInfor().getNotifications().size());
                            mView.showNotifiesWithOnLoadDataFirst(notifiesOPO.getInfor().getNotifications());
                            mView.hideLoading();
                        } else if (Utils.notEmpty(response.body().getMessage())) {
                            // Reached on a failed status only when the server sent a non-empty
                            // message.
                            mView.showNetError();
                        }
                        // Runs after both branches so refresh and load-more indicators always
                        // stop.
                        mView.onLoadCompleted();
                    }

                    @Override
                    public void onMyFailure(Call<NotifiesOPO> call, Throwable t) {
                        Logger.d("GetStories fail");
                        mView.onLoadCompleted();
                        // Completion is signalled before the error so indicators stop first.
                        mView.showNetError();
                    }
                });
    }

    @Override
    public void readNotification(int notificationId,int type, int readAll) {
        // The engine takes the arguments in a different order from this method: type, read-all
        // flag, then id.
        mCallReadNotification = ApplicationTVV.getInstance().getEngine().readDeleteNotification(type,  readAll, notificationId);
        mCallReadNotification.enqueue(new MyRetrofitCallback<BaseOPO>() {
            @Override
            public void onMySuccess(String message, Call<BaseOPO> call, Response<BaseOPO> response) {
                Logger.d("Notification success");
                // The badge is read from preferences, default 0, then lowered by one for a single
                // read or reset to 0 for read-all; e.g. a stored badge of 5 becomes 4 after one
                // read.
                int bagde = SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_BAGDE", 0);
                if (readAll != 1) {
                    bagde--;
                } else bagde = 0;
                SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_BAGDE", bagde);
            }

            @Override
            public void onMyFailure(Call<BaseOPO> call, Throwable t) {
                // A failed read request leaves the stored badge unchanged.
                Logger.d("Notification failure");
            }
        });
    }
}
