/*
 * Dialog base that, once attached to its window, sets the window width to 80% of the default
 * display width, and defines three button-type constants.
 */
package com.zenrira.fsgrid.college.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

public class BaseDialogCopy extends Dialog {
    public static final int BUTTON_POSITIVE = 1, BUTTON_NEGATIVE = 2, BUTTON_CENTER = 3;

    public BaseDialogCopy(Context context) {
        this(context, 0);
    }

    public BaseDialogCopy(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 优化对话框宽度。
        WindowManager manager = getWindow() == null ? null : getWindow().getWindowManager();
        // Without a window manager, the dialog keeps its theme's default width.
        if (manager == null) {
            return;
        }
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The float product is truncated to an int, so a 1080 px wide display gives 864 px.
        params.width = (int) (display.getWidth() * 0.8f);
        getWindow().setAttributes(params);
    }
}
