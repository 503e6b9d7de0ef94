/*
 * Sends debug messages to the Android log, under a fixed tag or under the caller's.
 */
package com.tools.util;

import android.util.Log;

/**
 * Debug log. d(msg) writes under the library's tag, d(tag, msg) under the caller's.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
