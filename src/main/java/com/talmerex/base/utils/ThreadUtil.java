package com.talmerex.base.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread from any thread, through one Handler on the main looper.
 */
public final class ThreadUtil {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ThreadUtil() {
    }

    /**
     * Always posts, even when called on the main thread.
     */
    public static void postOnMainThread(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    public static void postOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * Runs inline when already on the main thread, otherwise posts to it.
     */
    public static void execInUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
