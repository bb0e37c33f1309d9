/*
 * Debug-only logging under one tag.
 */
package com.fl.utils;

import android.util.Log;

import com.fl.BuildConfig;

public class LogUtils {
    private static final String TAG = "fl";

    /**
     * Logs the calling method.
     */
    public static void print() {
        if (BuildConfig.DEBUG) {
            // Element 0 is print itself, so element 1 is the method that called it.
            StackTraceElement caller = new Throwable().getStackTrace()[1];
            Log.d(TAG, caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber());
        }
    }

    public static void d(Object msg) {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
