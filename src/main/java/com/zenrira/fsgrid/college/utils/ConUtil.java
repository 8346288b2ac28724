/*
 * Small device and package helpers: the app's version name, the height of the visible navigation
 * bar taken from the display's real size against its usable size, and dp to pixel conversion.
 */
package com.zenrira.fsgrid.college.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;

public class ConUtil {

    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Any lookup failure, or a missing version name, yields "".
            return versionName == null ? "" : versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 当前显示的导航栏高度（px），没有导航栏时为 0
     */
    public static int getCurrentNavigationBarHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        // getRealSize counts the whole screen and getSize the area apps use, so their height
        // difference is taken, never below 0.
        return Math.max(realSize.y - size.y, 0);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus 0.5 gives 5px.
        return (int) (dpValue * scale + 0.5f);
    }
}
