/*
 * Writes debug, error and verbose messages to the Android log under one tag, each prefixed with
 * the calling class file name, method and line number read from the current thread's stack trace.
 * Each public method builds the padded prefix and passes it to the matching Log call, and does
 * nothing when DEBUG is false.
 */
package com.book.ngontinh.tangthuvien.utils;

import android.util.Log;

public class Logger
{
    private static final String TAG = "LOGGER";
    private static final boolean DEBUG = true;
    /**
     * Stack frame index of the code that called d, e or v; adding or removing a wrapper call
     * shifts the frames and breaks it.
     */
    private static final int STACK_TRACE_LEVELS_UP = 4;

    public static void d(String s)
    {
        if (DEBUG)
            Log.d(TAG, String.format("%-30s : %-30s : %-5s : ", getClassName(), getMethodName(), getLineNumber()) + s);
    }

    public static void e(String s)
    {
        if (DEBUG)
            Log.e(TAG, String.format("%-30s : %-30s : %-5s : ", getClassName(), getMethodName(), getLineNumber()) + s);
    }

    public static void v(String s)
    {
        if (DEBUG)
            Log.v(TAG, String.format("%-30s : %-30s : %-5s : ", getClassName(), getMethodName(), getLineNumber()) + s);
    }

    private static String getClassName()
    {
        // The frame must carry a file name of at least five characters, e.g. "MainActivity.java"
        // becomes "MainActivity".
        String fileName = Thread.currentThread().getStackTrace()[STACK_TRACE_LEVELS_UP].getFileName();

        //Remove ".java"
        return fileName.substring(0, fileName.length() - 5);
    }

    private static String getMethodName()
    {
        return Thread.currentThread().getStackTrace()[STACK_TRACE_LEVELS_UP].getMethodName();
    }

    private static int getLineNumber()
    {
        return Thread.currentThread().getStackTrace()[STACK_TRACE_LEVELS_UP].getLineNumber();
    }


}
