/*
 * Overrides accept so that, once the IActive is still alive and active, the progress helper is
 * dismissed before onAccept runs. Both the page and the helper are held weakly, so either may be
 * gone by the time a value arrives.
 */
package com.talmerex.base.consumer;

import com.talmerex.base.interfaces.IActive;
import com.talmerex.base.view.ProgressDialogHelper;

import java.lang.ref.WeakReference;

/**
 * 带进度弹窗的消费者
 *
 * @param <T>
 */
public class SafeActiveConsumerWithProgress<T> extends SafeActiveConsumer<T> {


    protected WeakReference<ProgressDialogHelper> progressDialogHelperRef;

    public SafeActiveConsumerWithProgress(IActive active, ProgressDialogHelper progressDialogHelper) {
        super(active);
        this.progressDialogHelperRef = new WeakReference<>(progressDialogHelper);
    }

    @Override
    public void accept(T t) {
        IActive active = get();
        if (active == null || !active.isPageActive())
            return;

        if (progressDialogHelperRef != null) {
            ProgressDialogHelper helper = progressDialogHelperRef.get();
            if (helper != null) helper.dismiss();
        }
        onAccept(active, t);
    }

    /**
     * Does nothing by default; subclasses override it to handle the value after the dialog is
     * gone.
     */
    @Override
    protected void onAccept(IActive active, T t) {

    }
}
