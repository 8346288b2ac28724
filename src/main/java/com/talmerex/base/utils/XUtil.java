/*
 * Static helpers for an Android app that share no state of their own. They cover list filtering
 * through a per-element callback, null-tolerant equality, comparison and containment, typed checks
 * on string-keyed maps, recursive equality of nested maps, lists and JSON values, dp and px
 * conversion, toasts, launching activities, screen metrics, the clipboard and network state. Toast
 * and launch helpers get the application context from BContext.context() and system services from
 * SystemServiceFactory. Launch helpers ask the PackageManager, through hasReceiver or
 * hasReceiverAction, whether an activity resolves before calling startActivity, and show a toast
 * when none does.
 */
package com.talmerex.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Toast;

import com.talmerex.base.BContext;
import com.talmerex.base.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class XUtil {

    /**
     * Predicate used by every passingTest variant, given the element's zero-based position and the
     * element itself; returning true keeps, counts or selects that element.
     */
    public interface IPassingTestCallback<T> {
        boolean step(int index, T value);
    }

    /**
     * Returns a new list of the elements the callback accepts, in their original order; a null
     * list gives null rather than an empty list, and the callback is never invoked.
     */
    public static <T> List<T> passingTest(List<T> list, IPassingTestCallback<T> callback) {
        if (list == null) {
            return null;
        }

        // Sized to the input so adding elements never grows the backing array, even when every
        // element passes.
        final List<T> result = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); ++ i) {
            final T data = list.get(i);
            if (callback.step(i, data)) {
                result.add(data);
            }
        }
        return result;
    }

    /**
     * Same filtering for any Collection, with indices following the collection's iteration order;
     * for unordered sets the index is only a running count.
     */
    public static <T> List<T> passingTest(Collection<T> list, IPassingTestCallback<T> callback) {
        if (list == null) {
            return null;
        }

        final List<T> result = new ArrayList<>(list.size());
        int i = 0;
        for (T data : list) {
            if (callback.step(i ++, data)) {
                result.add(data);
            }
        }
        return result;
    }

    /**
     * Same as the List filter, but a null input yields Collections.emptyList(), which is
     * immutable, so callers must not add to the result in that case.
     */
    public static <T> List<T> passingTestNotNull(List<T> list, IPassingTestCallback<T> callback) {
        if (list == null) {
            return Collections.emptyList();
        }

        final List<T> result = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); ++ i) {
            final T data = list.get(i);
            if (callback.step(i, data)) {
                result.add(data);
            }
        }
        return result;
    }

    /**
     * Returns the first accepted element and stops calling the callback at once. Null comes back
     * for a null list, for no match, or when the accepted element is itself null, so callers
     * cannot tell those cases apart.
     */
    public static <T> T passingTestInterrupt(List<T> list, IPassingTestCallback<T> callback) {
        if (list == null) {
            return null;
        }

        for (int i = 0; i < list.size(); ++ i) {
            final T data = list.get(i);
            if (callback.step(i, data)) {
                return data;
            }
        }
        return null;
    }

    /**
     * Counts the accepted elements; the callback runs on every element, with no early exit.
     */
    public static <T> int passingTestCounter(List<T> list, IPassingTestCallback<T> callback) {
        if (list == null) {
            return 0;
        }

        int count = 0;
        for (int i = 0; i < list.size(); ++ i) {
            final T data = list.get(i);
            final boolean test = callback.step(i, data);
            if (test) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * Null-safe equality: two nulls are equal, one null is not, and otherwise objLeft.equals
     * decides.
     */
    public static boolean equals(Object objLeft, Object objRight) {
        if (objLeft == null) {
            return objRight == null;
        } else {
            return objRight != null && objLeft.equals(objRight);
        }
    }

    public static <T> int length(T[] data) {
        return data == null ? 0 : data.length;
    }

    public static <T> int length(Collection<T> data) {
        return data == null ? 0 : data.size();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * The value is compared through each array element's equals, so a null value returns false at
     * once.
     */
    public static <T> boolean isInArray(T[] stats, T value) {
        if (stats == null || stats.length == 0 || value == null) {
            return false;
        } else {
            for (T valueStat : stats) {
                if (valueStat.equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Primitive overloads compare with == and need no null check on the value.
     */
    public static boolean isInArray(int[] stats, int value) {
        if (stats == null || stats.length == 0) {
            return false;
        } else {
            for (int valueStat : stats) {
                if (value == valueStat) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isInArray(long[] stats, long value) {
        if (stats == null || stats.length == 0) {
            return false;
        } else {
            for (long valueStat : stats) {
                if (value == valueStat) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans forward and returns the first matching position, or -1 when the array is null or
     * empty, the value is null, or nothing matches.
     */
    public static <T> int indexOf(T[] data, T value) {
        if (data != null && data.length != 0 && value != null) {
            for (int i = 0; i < data.length; i++) {
                if (data[i].equals(value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Same as indexOf but scans from the end, so for {a, b, a} and a it returns 2.
     */
    public static <T> int lastIndexOf(T[] data, T value) {
        if (data != null && data.length != 0 && value != null) {
            for (int i = data.length - 1; i >= 0; --i) {
                if (data[i].equals(value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * A null or empty argument gives the immutable Collections.emptyList(); otherwise a new
     * mutable LinkedList holding the elements in order.
     */
    @SafeVarargs
    public static <T> List<T> asList(T... t) {
        if (isEmpty(t)) {
            return Collections.emptyList();
        } else {
            LinkedList<T> linkedList = new LinkedList<>();
            linkedList.addAll(Arrays.asList(t));
            return linkedList;
        }
    }

    public static int compare(String str, String str1) {
        // Null sorts before any string here: (null, "a") gives -1 and ("a", null) gives 1, while
        // two nulls give 0.
        return str == null ? str1 == null ? 0 : -1 : str1 == null ? 1 : str.compareTo(str1);
    }

    /**
     * True only when the map is non-empty, the key is non-empty and the stored value is non-null;
     * a key mapped to null counts as absent.
     */
    public static boolean isValueInMap(Map<String, Object> map, String key) {
        return !isEmpty(map) && !TextUtils.isEmpty(key) && map.get(key) != null;
    }

    public static boolean isStringInMap(Map<String, Object> map, String key) {
        return isValueInMap(map, key) && map.get(key) instanceof String;
    }

    public static boolean isIntegerEqualInMap(Map<String, Object> props, String key, int value) {
        // The int is boxed and compared with the stored value only when that value is an Integer,
        // so a stored Long 5 does not match 5.
        return isValueInMap(props, key) && props.get(key) instanceof Integer && ((Integer) value).equals(props.get(key));
    }

    public static boolean isStringEqualInMap(Map<String, Object> map, String key, String value) {
        // An empty expected value always gives false, even if the map holds an empty string under
        // the key.
        return isStringInMap(map, key) && !TextUtils.isEmpty(value) && value.equals(map.get(key));
    }

    public static boolean isBooleanEqualInMap(Map<String, Object> props, String key, boolean value) {
        // Same pattern as the Integer check: the stored value must be a Boolean equal to the boxed
        // argument.
        return isValueInMap(props, key) && props.get(key) instanceof Boolean && ((Boolean) value).equals(props.get(key));
    }

    /**
     * Deep equality that recurses into Maps and Lists, compares JSONObject and JSONArray pairs by
     * their toString() text, and falls back to equals for everything else. Identical references,
     * including two nulls, are equal.
     */
    private static boolean customEquals(Object objPre, Object objNext) {
        if (objPre == objNext) {
            return true;
        }

        if (objPre == null || objNext == null) {
            return false;
        }

        // Both sides must be Maps for the map branch; a Map paired with a non-Map reaches the
        // final equals.
        if (objPre instanceof Map && objNext instanceof Map) {
            if (!customMapEquals((Map) objPre, (Map) objNext)) {
                return false;
            }
        } else if (objPre instanceof List && objNext instanceof List) {
            if (!customListEquals((List) objPre, (List) objNext)) {
                return false;
            }
        } else if ((objPre instanceof JSONObject && objNext instanceof JSONObject)
                || (objPre instanceof JSONArray && objNext instanceof JSONArray)) {
            // The textual comparison depends on key order in the JSON output, so the same keys
            // added in a different order may compare unequal.
            if (!objPre.toString().equals(objNext.toString())) {
                return false;
            }
        } else {
            if (!objPre.equals(objNext)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Lists are equal when they have the same size and customEquals holds pairwise at each index,
     * so order matters: [1, 2] and [2, 1] differ.
     */
    private static boolean customListEquals(List<?> listPre, List<?> listNext) {
        if (listPre == listNext) {
            return true;
        }

        if (listPre == null || listNext == null) {
            return false;
        }

        if (listPre.size() != listNext.size()) {
            return false;
        }

        final int length = listNext.size();
        for (int i = 0; i < length; i++) {
            if (!customEquals(listPre.get(i), listNext.get(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Maps are equal when their sizes match and every entry of mapPre has an equal value under the
     * same key in mapNext; matching sizes make the one-way check sufficient.
     */
    private static boolean customMapEquals(Map<?, ?> mapPre, Map<?, ?> mapNext) {
        if (mapPre == mapNext) {
            return true;
        }

        if (mapPre == null || mapNext == null) {
            return false;
        }

        if (mapPre.size() != mapNext.size()) {
            return false;
        }

        try {
            for (Map.Entry<?, ?> entry : mapPre.entrySet()) {
                Object objPre = entry.getValue();
                Object objNext = mapNext.get(entry.getKey());
                // A null value in mapPre matches only when mapNext actually contains the key with
                // a null value; get alone returns null for a missing key too.
                if (objPre == null) {
                    if (objNext != null || !mapNext.containsKey(entry.getKey())) {
                        return false;
                    }
                } else if (!customEquals(objPre, objNext)) {
                    return false;
                }
            }
        } catch (NullPointerException unused) {
            return false;
        } catch (ClassCastException unused) {
            return false;
        }

        return true;
    }

    /**
     * Unlike compare(String, String), null sorts after any string: (null, "a") gives 1 and ("a",
     * null) gives -1.
     */
    public static int stringCompare(String left, String right) {
        if (left == null) {
            return right == null ? 0 : 1;
        } else {
            return right == null ? -1 : left.compareTo(right);
        }
    }

    /**
     * Returns the given list itself when non-null, or an immutable empty list.
     */
    public static <T> List<T> notEmptyList(List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }

    /**
     * 根据手机的分辨率从dip(dp) 的单位转成为px(pi)
     *
     * @param context  上下文对象
     * @param dpValue  需要转换的值
     * @return 转换值，返回为px的数据
     */
    public static int dip2px(Context context, float dpValue) {
        // The density factor is pixels per dp, for example 2.0 on a 320 dpi screen.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest integer: 10.3
        // dp at density 2.0 gives 20.6 + 0.5 = 21.1, so 21.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率 px(pi) 的单位,转成为 dp(dip)
     *
     * @param context 上下文对象
     * @param pxValue 需要转换的值
     * @return 转换值，返回dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dip2px with the same rounding: 21 px at density 2.0 gives 10.5 + 0.5 = 11.
        return (int) (pxValue / scale + 0.5f);
    }

    // toast
    public static void toastNormally(int resId) {
        // Short toast through the application context; null or empty text shows nothing.
        toastIgnoreEmpty(BContext.context(), BContext.context().getString(resId), true);
    }

    public static void toastNormally(String info) {
        toastIgnoreEmpty(BContext.context(), info, true);
    }

    /**
     * Long-duration variants pass false, since the flag means short when true.
     */
    public static void toastLong(int resId) {
        toastIgnoreEmpty(BContext.context(), BContext.context().getString(resId), false);
    }

    public static void toastLong(String s) {
        toastIgnoreEmpty(BContext.context(), s, false);
    }

    private static void toastIgnoreEmpty(Context context, String info, boolean shortLong) {
        if (!TextUtils.isEmpty(info)) {
            toast(context, info, shortLong);
        }
    }

    /**
     * The toast is shown only while this app's process is in the foreground, and creation is
     * posted to the UI thread so callers on any thread may use it. shortLong true selects
     * LENGTH_SHORT and false selects LENGTH_LONG.
     */
    public static void toast(final Context ctx, final String info, final boolean shortLong) {
        if (isAppOnForeground(ctx)) {
            ThreadUtil.execInUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, info, shortLong ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /** @deprecated 可用上面定义的toast */
    @Deprecated
    public static void toast(Context context, int stringId, boolean shortLong) {
        // The string is resolved through BContext.context() rather than the given context; the
        // given context is only used to build the toast.
        toast(context, BContext.context().getString(stringId), shortLong);
    }

    /**
     * Despite its name this returns nothing: it throws IllegalStateException when called off the
     * main thread and does nothing otherwise.
     */
    public static void isMainLooper() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Please invoke this method on main thread");
        }
    }

    public static void showAlertDialog(Context context, CharSequence msg, String title) {
        showAlertDialog(context, msg, title, null);
    }

    public static void showAlertDialog(Context context, CharSequence msg, CharSequence title, DialogInterface.OnClickListener positiveListener) {
        // One confirm button labelled from R.string.confirm; a null listener still shows the
        // button, and tapping it just dismisses the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton(context.getString(R.string.confirm), positiveListener).create().show();
    }

    public static int getScreenRotationOnPhone(Context context) {
        final WindowManager windowManager = SystemServiceFactory.getWindowManager(context);
        final int rotation = windowManager.getDefaultDisplay().getRotation();
        // Maps the Surface rotation constants to degrees, reporting ROTATION_270 as -90; any other
        // value falls through to 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;

            case Surface.ROTATION_90:
                return 90;

            case Surface.ROTATION_180:
                return 180;

            case Surface.ROTATION_270:
                return -90;
        }
        return 0;
    }

    public static int getScreenWidth(Context ctx) {
        return getScreenWidthAndHeight(ctx).x;
    }

    public static int getScreenHeight(Context ctx) {
        return getScreenWidthAndHeight(ctx).y;
    }

    /**
     * Returns only densityDpi, for example 160 for a medium-density screen.
     */
    public static int getScreenDPI(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float density = dm.density;
        int densityDpi = dm.densityDpi;
        // 屏幕宽（像素，如：480px）
        // 屏幕高（像素，如：854px）
        // 屏幕密度（0.75 / 1.0 / 1.5）
        // 屏幕密度DPI（120 / 160 / 240）
        return densityDpi;
    }

    /**
     * Reads the metrics of the activity's default display into a fresh DisplayMetrics and returns
     * the density scale.
     */
    public static float getScreenDensity(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }

    public static Point getScreenWidthAndHeight(Context ctx) {
        final WindowManager windowManager = SystemServiceFactory.getWindowManager(ctx);
        final Display defaultDisplay = windowManager.getDefaultDisplay();
        final Point point = new Point();
        // getRealSize gives the full physical size, including the areas used by the status and
        // navigation bars, and the values swap when the screen rotates.
        defaultDisplay.getRealSize(point);
        return point;
    }

    /**
     * Landscape when the current width exceeds the height; a square display counts as portrait.
     */
    public static boolean isHorizon(Context context) {
        final Point point = getScreenWidthAndHeight(context);
        // 横竖屏
        final boolean isLandscape = point.x > point.y;
        return isLandscape;
    }

    /**
     * Starts the intent from the fragment when the fragment is attached to an activity. An
     * explicit component whose class name begins with its package name is launched directly. If
     * that launch throws, the error is logged, a toast is shown, and the code falls through to the
     * PackageManager check and a second attempt.
     */
    public static void startActivity(Intent intent, Fragment fragment) {
        if (intent == null || fragment == null || fragment.getActivity() == null) {
            return;
        }

        ComponentName component = intent.getComponent();
        if (component != null) {
            // stringNotNULL guards startsWith against a missing package or class name.
            String pkg = StringUtil.stringNotNULL(component.getPackageName());
            String cls = StringUtil.stringNotNULL(component.getClassName());
            if (cls.startsWith(pkg)) {
                try {
                    fragment.startActivity(intent);
                    return;
                } catch (Exception e) {
                    LogUtil.exception(e);
                    toastNormally(R.string.no_relative_activity);
                }
            }
        }

        // Reached for implicit intents, for classes outside their package prefix, and after a
        // failed direct launch; nothing starts unless an activity resolves.
        if (hasReceiver(intent, true)) {
            fragment.startActivity(intent);
        }
    }

    public static void startActivitySafely(Intent intent, Context context) {
        startActivitySafely(intent, context, true);
    }

    /**
     * counterpartByComponent picks the resolution check: true uses hasReceiver with
     * MATCH_DEFAULT_ONLY, and false uses hasReceiverAction. Unlike the fragment variant, a launch
     * blocked by a SecurityException and a missing target each produce their own toast.
     */
    public static void startActivitySafely(Intent intent, Context context, boolean counterpartByComponent) {
        if (intent == null || context == null) {
            return;
        }

        ComponentName component = intent.getComponent();
        if (component != null) {
            String pkg = StringUtil.stringNotNULL(component.getPackageName());
            String cls = StringUtil.stringNotNULL(component.getClassName());
            if (cls.startsWith(pkg)) {
                try {
                    context.startActivity(intent);
                    return;
                } catch (Exception e) {
                    LogUtil.exception(e);
                    toastNormally(R.string.no_relative_activity);
                }
            }
        }

        boolean hasReceiver = counterpartByComponent ? hasReceiver(intent, true) : hasReceiverAction(intent, true);
        if (hasReceiver) {
            try {
                context.startActivity(intent);
            } catch (SecurityException e) {
                toastNormally(R.string.no_permission_to_start);
            }
        } else {
            toastNormally(R.string.no_relative_program);
        }
    }

    /**
     * Walks up to the top-most parent fragment and starts the activity from there, so the result
     * is delivered to that ancestor. Any launch exception is only logged.
     */
    public static void startActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        if (fragment == null) {
            return;
        }

        Fragment parent = fragment;
        while (parent.getParentFragment() != null) {
            parent = parent.getParentFragment();
        }

        try {
            parent.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            LogUtil.exception(e);
        }
    }

    /**
     * Dispatches on the runtime type: Activity goes through the component-free PackageManager
     * check, and a support Fragment goes to the parent-walking variant. Any other type is ignored.
     */
    public static void startActivityForResult(Object fragmentOrActivity, Intent intent, int requestCode) {
        if (fragmentOrActivity == null) {
            return;
        }

        if (fragmentOrActivity instanceof Activity) {
            startActivityForResult(intent, (Activity) fragmentOrActivity, requestCode, false);
        } else if (fragmentOrActivity instanceof Fragment) {
            startActivityForResult((Fragment) fragmentOrActivity, intent, requestCode);
        }
    }

    /**
     * Launches only when an activity resolves; the check shows a toast when none does.
     */
    public static void startActivityForResult(Intent intent, Activity activity, int requestCode, boolean counterpartByComponent) {
        if (intent == null || activity == null) {
            return;
        }

        boolean hasReceiver = counterpartByComponent ? hasReceiver(intent, true) : hasReceiverAction(intent, true);
        if (hasReceiver) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Requires the fragment to be attached to an activity and uses the MATCH_DEFAULT_ONLY check;
     * nothing happens when either fails.
     */
    public static void startActivityForResult(Intent intent, Fragment fragment, int requestCode) {
        if (intent != null && fragment != null && fragment.getActivity() != null) {
            if (hasReceiver(intent, true)) {
                fragment.startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * Queries activities with MATCH_DEFAULT_ONLY, so only activities accepting the default
     * category count; with toast true an empty result shows the no-program message.
     */
    static boolean hasReceiver(Intent intent, boolean toast) {
        PackageManager pm = BContext.context().getPackageManager();
        List<ResolveInfo> resInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resInfos.isEmpty()) {
            if (toast) {
                toastNormally(R.string.no_relative_program);
            }
            return false;
        }
        return true;
    }

    public static boolean hasReceiverAction(Intent intent, boolean toast) {
        PackageManager pm = BContext.context().getPackageManager();
        // Queries with the GET_INTENT_FILTERS flag instead of MATCH_DEFAULT_ONLY, so targets
        // without the default category also count.
        List<ResolveInfo> resInfos = pm.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
        if (resInfos.isEmpty()) {
            if (toast) {
                toastNormally(R.string.no_relative_program);
            }
            return false;
        }
        return true;
    }

    /**
     * True only when a running process named exactly after the context's package reports
     * IMPORTANCE_FOREGROUND; a null context or manager, or an empty process list, gives false.
     */
    public static boolean isAppOnForeground(Context context) {

        if (context == null) {
            return false;
        }

        ActivityManager am = SystemServiceFactory.getActivityManager();
        if (am == null)
            return false;

        String packageName = context.getPackageName();
        List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (XUtil.isEmpty(list))
            return false;
        for (RunningAppProcessInfo env : list) {
            if (env.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND && env.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static void setCopyText(CharSequence text) {
        setCopyText(text, null);
    }

    public static void setCopyText(CharSequence text, CharSequence label) {
        // Stores the text as a plain-text clip with an optional label, replacing any current clip.
        ClipboardManager c = SystemServiceFactory.getClipboardManager();
        ClipData cd = ClipData.newPlainText(label, text);
        c.setPrimaryClip(cd);
    }

    public static CharSequence getCopyText() {
        return getCopyText(null);
    }

    public static CharSequence getCopyText(CharSequence label) {
        ClipboardManager c = SystemServiceFactory.getClipboardManager();
        ClipData cd = c.getPrimaryClip();
        // An empty label accepts any clip; otherwise the clip description's label must equal it.
        // Only the first item's text is returned, which may be null for non-text items.
        if (cd != null && (TextUtils.isEmpty(label)||label.equals(cd.getDescription().getLabel()))) {
            if (cd != null && cd.getItemCount() > 0) {
                ClipData.Item item = cd.getItemAt(0);
                return item.getText();
            }
        }
        return null;
    }
    public static void clearCopyboard(){
        ClipboardManager c = SystemServiceFactory.getClipboardManager();
        // Replaces the clip with a plain-text clip holding null text rather than removing it, so
        // getCopyText then yields null.
        c.setPrimaryClip(ClipData.newPlainText(null,null));
    }

    public static String decodeUnicode(String theString) {
        char aChar;
        StringBuffer outBuffer = new StringBuffer();
        for (int x = 0; x > -1; ) {
            x += 2;
            int pos = theString.indexOf("\\u", x);
            String str;
            if (pos == -1) {
                str = theString.substring(x, theString.length());
            } else {
                str = theString.substring(x, pos);
            }
            aChar = (char) Integer.parseInt(str, 16);
            outBuffer.append(new Character(aChar).toString());
            x = pos;
        }
        return outBuffer.toString();
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = SystemServiceFactory.getConnectivityManager();
        if (cm == null) {
            return false;
        }
        // Only the active network's isAvailable flag is checked; no active network counts as
        // unavailable.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null || !ni.isAvailable()) {
            return false;
        }
        return true;
    }


    /**
     * 是否为正常标准屏
     *
     * @return 宽高比（长边/短边）不小于1.6时为true
     */
    public static boolean isNormalScreen(Context context) {
        // The longer side is divided by the shorter and rounded to two decimals, so rotation does
        // not change the result.
        final Point point = getScreenWidthAndHeight(context);
        final int width = point.x;
        final int height = point.y;
        // A zero height is reported as a normal screen instead of dividing by zero.
        if(height == 0){
            return true;
        }
        float screenFormat;
        if(width >= height){
            // For 1080 x 1920, 1920 / 1080 is about 1.778, which gives 178 and then 1.78, so the
            // result is true; 768 x 1024 gives 1.33 and so false.
            screenFormat = Math.round((float)width / height * 100);
        }else{
            screenFormat = Math.round((float)height / width * 100);
        }
        screenFormat /= 100;
        return screenFormat >= 1.6;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Resources resources){
        int result = 0;
        // Looks up the framework's status_bar_height dimension by name and returns its pixel size,
        // or 0 when the identifier is not found.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int compare(int a, int b) {
        // Uses comparisons instead of subtraction, so extreme values cannot overflow and flip the
        // sign.
        return a < b ? -1 : a == b ? 0 : 1;
    }

    public static int compare(long a, long b) {
        return a < b ? -1 : a == b ? 0 : 1;
    }

    public static boolean hasFlag(int flags, int flag) {
        // True only when every bit of flag is set: flags 0b0110 with flag 0b0010 gives true, with
        // 0b0011 gives false, and a flag of 0 is always true.
        return (flags & flag) == flag;
    }
}
