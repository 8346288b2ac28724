// Stand-in for com.gyf.immersionbar.ImmersionBar (immersion status bar library, support-library
// era). init() applies the dark-icon choices to the window's system UI flags; the status bar
// colour the page has set is kept.
package com.gyf.immersionbar;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;

public final class ImmersionBar {

    private final Activity mActivity;
    private boolean mStatusBarDarkFont;
    private boolean mNavigationBarDarkIcon;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        mStatusBarDarkFont = isDarkFont;
        return this;
    }

    public ImmersionBar navigationBarDarkIcon(boolean isDarkIcon) {
        mNavigationBarDarkIcon = isDarkIcon;
        return this;
    }

    /**
     * This stub only sets or clears the light status bar and navigation bar flags; the library's
     * init() also applies the rest of the bar settings, such as making the status bar transparent
     * by default.
     */
    public void init() {
        if (mActivity == null || mActivity.getWindow() == null) {
            return;
        }
        View decorView = mActivity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = mStatusBarDarkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags = mNavigationBarDarkIcon ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
