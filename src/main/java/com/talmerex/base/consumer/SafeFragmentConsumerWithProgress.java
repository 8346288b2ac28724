/*
 * Applies the parent fragment checks, dismisses the progress helper if one was given, then calls
 * onAccept, which is empty unless overridden. Any extra constructor arguments are stored for
 * handlers to read through getArgs.
 */
package com.talmerex.base.consumer;

import android.support.v4.app.Fragment;

import com.talmerex.base.view.ProgressDialogHelper;

public class SafeFragmentConsumerWithProgress<T> extends SafeFragmentConsumer<T> {

    private final ProgressDialogHelper progressDialogHelper;

    /**
     * Null after the two-argument constructor; a call without extra arguments resolves to that
     * constructor, so getArgs then returns null, not an empty array.
     */
    private final Object[] args;

    public SafeFragmentConsumerWithProgress(Fragment fragment, ProgressDialogHelper progressDialogHelper) {
        super(fragment);
        this.progressDialogHelper = progressDialogHelper;
        this.args = null;
    }

    public SafeFragmentConsumerWithProgress(Fragment fragment, ProgressDialogHelper progressDialogHelper, Object... args) {
        super(fragment);
        this.args = args;
        this.progressDialogHelper = progressDialogHelper;
    }

    @Override
    public void accept(T t) {
        Fragment fragment = get();
        if (didAccept(fragment)) {
            if (progressDialogHelper != null) {
                progressDialogHelper.dismiss();
            }
            onAccept(fragment, t);
        }
    }

    @Override
    protected void onAccept(Fragment fragment, T t) {

    }

    public Object[] getArgs() {
        return args;
    }
}
