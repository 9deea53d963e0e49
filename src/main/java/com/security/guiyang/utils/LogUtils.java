/*
 * Static helpers for four log levels, each turning its argument into text before logging.
 */
package com.security.guiyang.utils;

import android.util.Log;

/**
 * android.util.Log under one tag. A Throwable is logged with its stack trace.
 */
public class LogUtils {

    private static final String TAG = "GuiyangSecurity";

    public static void d(Object msg) {
        Log.d(TAG, toString(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, toString(msg));
    }

    public static void w(Object msg) {
        Log.w(TAG, toString(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, toString(msg));
    }

    private static String toString(Object msg) {
        // String.valueOf lets a null argument log as "null" instead of throwing.
        return msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
    }
}
