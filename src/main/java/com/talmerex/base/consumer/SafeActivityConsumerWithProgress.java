/*
 * Checks the Activity the same way as its parent, then dismisses the progress helper, if one was
 * given, before calling onAccept. Unlike the activity, the helper is held by a strong reference.
 */
package com.talmerex.base.consumer;

import android.app.Activity;

import com.talmerex.base.view.ProgressDialogHelper;

/**
 * 带进度弹窗的消费者
 *
 * @param <T>
 */
public class SafeActivityConsumerWithProgress<T> extends SafeActivityConsumer<T> {


    protected ProgressDialogHelper progressDialogHelper;

    public SafeActivityConsumerWithProgress(Activity activity, ProgressDialogHelper progressDialogHelper) {
        super(activity);
        this.progressDialogHelper = progressDialogHelper;
    }

    @Override
    public void accept(T t) {
        Activity activity = get();
        if (activity == null || activity.isFinishing())
            return;

        if (progressDialogHelper != null) {
            progressDialogHelper.dismiss();
        }
        onAccept(activity, t);
    }

    /**
     * Empty by default; override to handle the value.
     */
    @Override
    protected void onAccept(Activity activity, T t) {

    }
}
