package com.book.ngontinh.tangthuvien.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one "loading" dialog of the app: shown while a request runs, dismissed when its answer
 * arrives.
 */
public class LoadingDialogController {

    private static LoadingDialogController sInstance;
    private ProgressDialog mDialog;

    /**
     * Synchronized so two threads asking first still share one instance.
     */
    public static synchronized LoadingDialogController getInstance() {
        if (sInstance == null) {
            sInstance = new LoadingDialogController();
        }
        return sInstance;
    }

    /**
     * Shows the dialog over the given screen, replacing one still shown elsewhere.
     */
    public void show(Context context) {
        // Closes the old dialog first so only one is ever held or shown.
        dismiss();
        mDialog = new ProgressDialog(context);
        mDialog.setMessage("Đang tải...");
        // Taps outside do not close it; the back key still cancels it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared even when not showing, so the old screen's context is not kept.
        mDialog = null;
    }
}
