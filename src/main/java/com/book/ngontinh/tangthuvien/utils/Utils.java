/*
 * Null-tolerant helpers for comparing text, setting view properties, showing or hiding the soft
 * keyboard, reading weak references and classifying the current network connection.
 */
package com.book.ngontinh.tangthuvien.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class Utils {

    /**
     * Case-sensitive and false only when the first argument is null, so two empty strings are
     * equal here, unlike StringUtils.compare.
     */
    public static boolean compare(String str1, String str2) {
        return str1 != null && str1.equals(str2);
    }
    /**
     * Equality relies on the first argument's own equals method.
     */
    public static boolean compare(CharSequence str1, CharSequence str2) {
        return str1 != null && str1.equals(str2);
    }

    public static boolean isEmpty(CharSequence txt) {
        return txt == null || txt.length() == 0;
    }
    public static boolean notEmpty(CharSequence txt) {
        return txt != null && txt.length() > 0;
    }

    public static void showSoftKeyboard(Activity activity, EditText t) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(t, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hiding needs the focused view's window token, so nothing happens when no view has focus.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if(activity == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        if(inputMethodManager != null && v != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Null for both a null reference and a referent that has been collected.
     */
    public static<T> T getVal(WeakReference<T> reference) {
        if (reference == null) {
            return null;
        }
        return reference.get();
    }

    public static void setText(View v, CharSequence t) {
        // Null and views that are not TextView subclasses are ignored, since instanceof is false
        // for null.
        if (v instanceof TextView) {
            ((TextView)v).setText(t);
        }
    }

    public static void setVisibility(View v, int visibility) {
        if (v != null) v.setVisibility(visibility);
    }

    public static void setBackground(View v, int background) {
        if (v != null) v.setBackgroundResource(background);
    }

    public static void setOnClick(View v, View.OnClickListener onClickListener) {
        if (v != null) v.setOnClickListener(onClickListener);
    }

    public static void setEnable(View v, boolean active) {
        if (v != null) v.setEnabled(active);
    }

    /**
     * Returns 1 when wifi is connected or connecting, 0 for mobile only or a null context, and -1
     * when neither network is up.
     */
    public static int checkNetwork(Context context){
        if (context == null) return 0;
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is reported as 1, the same as wifi. A device without a cellular radio
        // has no mobile network, so only its wifi counts.
        if (connMgr == null) return 1;
        boolean is3g = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                && connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
        boolean isWifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                .isConnectedOrConnecting();

        // Wifi takes precedence, so a device on both networks reports 1.
        if (isWifi) {
            return 1;
        } else if (is3g) {
            return 0;
        } else{
            if (!is3g && !isWifi) {
                // The long toast tells the user there is no connection before -1 is returned.
                Toast.makeText(context, "Không có internet", Toast.LENGTH_LONG).show();
            }
            return -1;
        }
    }
}
