/*
 * Shows short toasts placed three quarters of the way down the screen. init stores the context
 * weakly and computes that offset. showToast depends on both, so init must run first.
 */
package com.zenrira.fsgrid.college.utils;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * DESC：展示工具类
 */
public class ShowUtil {

    private static WeakReference<Context> app;

    private static int height;

    public static void init(Context context) {
        app = new WeakReference<>(context);
        WindowManager windowManager = (WindowManager) app.get().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);
        // 根据屏幕高度获取相关值
        height = outPoint.y * 3 / 4;
    }


    public static void showToast(CharSequence msg) {
        // Null or empty messages are skipped, and no toast is shown.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast toast = Toast.makeText(app.get(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, height);
        toast.show();
    }
}
