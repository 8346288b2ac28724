package com.talmerex.base.view;

import android.app.Activity;

import com.talmerex.base.R;

/**
 * Shows and hides the page's LoadingDialog. The dialog is built on first show; nothing is shown
 * for a finishing activity.
 */
public class ProgressDialogHelper {

    private final Activity activity;
    private LoadingDialog dialog;
    private boolean cancelable = false;
    private int messageResId = R.string.com_loading;

    public ProgressDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCancel(boolean cancel) {
        this.cancelable = cancel;
        if (dialog != null) {
            dialog.setCancelable(cancel);
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    public void setMessage(int stringRes) {
        this.messageResId = stringRes;
    }

    /**
     * Shows the dialog with the message set through setMessage.
     */
    public void showAtProgress() {
        show(activity.getString(messageResId));
    }

    /**
     * Shows the plain loading dialog.
     */
    public void showAtLoading() {
        show(activity.getString(R.string.com_loading));
    }

    public void dismiss() {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // The window is already gone with its activity ("not attached to window manager").
        }
    }

    private void show(CharSequence text) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = LoadingDialog.newInstance(activity);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.withText(text);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
