/*
 * Keeps a single started-activity counter that the start and stop callbacks both change, and calls
 * the listener only when that counter crosses between zero and one. register must run before any
 * activity starts, or the counter misses those starts. unRegister removes the callbacks but leaves
 * the listener and the counter as they are.
 */
package com.talmerex.base.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app comes to the front or goes to the back by counting started activities:
 * the first start calls onFront, the last stop calls onBack.
 */
public class AppFrontBackHelper {

    /**
     * Set by register. The callbacks check it for null, so they do nothing until a listener is
     * set.
     */
    private OnAppStatusListener mOnAppStatusListener;

    /**
     * Counts activities between onStart and onStop across the whole app. Moving from activity A to
     * B keeps it above zero: B starts (count 2) before A stops (count 1), so no onBack fires
     * between screens.
     */
    private int activityStartCount = 0;

    /**
     * Stores the listener before hooking the callbacks, so the first start can already reach it.
     */
    public void register(Application application, OnAppStatusListener listener) {
        mOnAppStatusListener = listener;
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    /**
     * Passes the same callbacks object that register installed; the framework matches it by
     * identity.
     */
    public void unRegister(Application application) {
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityStartCount++;
            // Only the change from zero to one counts as coming to the front; later starts just
            // raise the count.
            if (activityStartCount == 1 && mOnAppStatusListener != null) {
                mOnAppStatusListener.onFront();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityStartCount--;
            // Only the last stop, at zero, reports the app as gone to the back.
            if (activityStartCount == 0 && mOnAppStatusListener != null) {
                mOnAppStatusListener.onBack();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }
}
