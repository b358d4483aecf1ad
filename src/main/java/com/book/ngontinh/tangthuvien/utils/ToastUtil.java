/*
 * Shows a toast on the application context, from text or a string resource, with its duration set
 * by the message length.
 */
package com.book.ngontinh.tangthuvien.utils;

import android.widget.Toast;

import com.book.ngontinh.tangthuvien.ApplicationTVV;

/**
 * トーストクラス
 */
public class ToastUtil {
    private ToastUtil() {
    }

    /**
     * トースト表示
     *
     * @param msg String
     */
    public static void show(CharSequence msg) {
        // トースト表示
        if (msg.length() < 10) {
            // Fewer than 10 characters gets the short duration, e.g. "Saved"; 10 or more gets the
            // long one.
            Toast.makeText(ApplicationTVV.getInstance(), msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ApplicationTVV.getInstance(), msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * トースト表示
     *
     * @param resid int
     */
    public static void show(int resid) {
        // The resource is resolved through the application instance, then routed to the text
        // overload.
        show(ApplicationTVV.getInstance().getString(resid));
    }
}
