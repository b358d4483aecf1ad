/*
 * Each of the five methods hands its arguments unchanged to the android.util.Log method of the
 * same name, but only when BuildConfig.DEBUG is true; in a release build every call returns
 * without logging anything.
 */
package com.book.ngontinh.tangthuvien.utils;

import com.book.ngontinh.tangthuvien.BuildConfig;

/**
 * android.util.Log that writes only in debug builds.
 */
public class Log {

    public static void d(String tag, String msg) {
        if (BuildConfig.DEBUG) android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (BuildConfig.DEBUG) android.util.Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (BuildConfig.DEBUG) android.util.Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (BuildConfig.DEBUG) android.util.Log.v(tag, msg);
    }

    /**
     * w is the only method that also takes a Throwable, which android.util.Log prints as a stack
     * trace after the message.
     */
    public static void w(String tag, String msg, Throwable tr) {
        if (BuildConfig.DEBUG) android.util.Log.w(tag, msg, tr);
    }
}
