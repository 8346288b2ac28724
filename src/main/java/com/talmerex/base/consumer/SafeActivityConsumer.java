/*
 * Passes a value on only while the weakly held Activity still exists and is not finishing.
 */
package com.talmerex.base.consumer;

import android.app.Activity;

public abstract class SafeActivityConsumer<T> extends SafeConsumer<Activity, T> {

    public SafeActivityConsumer(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean didAccept(Activity activity) {
        return super.didAccept(activity) && !activity.isFinishing();
    }
}
