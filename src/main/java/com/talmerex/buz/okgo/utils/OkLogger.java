/*
 * Logs through Android's Log under a fixed tag unless switched off with debug(false). The flag is
 * one static shared by every caller.
 */
package com.talmerex.buz.okgo.utils;

import android.util.Log;

/**
 * 网络层日志，debug(false) 关闭输出。
 */
public class OkLogger {

    private static final String TAG = "OkGo";
    private static boolean isLogEnable = true;

    public static void debug(boolean isEnable) {
        isLogEnable = isEnable;
    }

    public static void i(String message) {
        i(TAG, message);
    }

    public static void i(String tag, String message) {
        // String.valueOf lets a null message be logged as the text "null".
        if (isLogEnable) Log.i(tag, String.valueOf(message));
    }

    public static void e(String message) {
        e(TAG, message);
    }

    public static void e(String tag, String message) {
        if (isLogEnable) Log.e(tag, String.valueOf(message));
    }

    public static void printStackTrace(Throwable t) {
        if (isLogEnable && t != null) Log.e(TAG, String.valueOf(t.getMessage()), t);
    }
}
