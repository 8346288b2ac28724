/*
 * Keeps the application Context in static state so any code can reach it once init has been called
 * with an Application. init also caches the current process name. It registers a front/back
 * listener that sets a flag and posts a sticky AppStatusChangEvent on EventBus. context() throws
 * until init has run or after release, and getCurProcessName checks through it.
 */
package com.talmerex.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.talmerex.base.bean.AppStatusChangEvent;
import com.talmerex.base.helper.AppFrontBackHelper;
import com.talmerex.base.utils.SystemServiceFactory;
import com.talmerex.base.utils.XUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 管理Application 全部友好实现，禁止持有
 */
public final class BContext {
    private static Context mContext;
    private static String mProcessName;

    private static boolean isAppBackground;

    private BContext(){}

    /**
     * The context is cast to Application for the listener registration, so it must be one. The
     * process name is looked up once here and reused by every later query.
     */
    public static synchronized void init(Context context){
        mContext = context;
        mProcessName = getCurProcessNameInner();

        new AppFrontBackHelper().register((Application) context, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                isAppBackground = false;
                // Sticky posting keeps the latest event, so a subscriber that registers later
                // still receives the current front/back state.
                EventBus.getDefault().postSticky(new AppStatusChangEvent(isAppBackground));
            }

            @Override
            public void onBack() {
                isAppBackground = true;
                EventBus.getDefault().postSticky(new AppStatusChangEvent(isAppBackground));
            }
        });
    }


    /**
     * 获取Application 的Context
     */
    public static Context context(){
        if (mContext==null){
            throw new  IllegalStateException("Please init before calling this");
        }

        return mContext;
    }


    /**
     * Only the context is cleared. The cached process name and background flag keep their values,
     * but accessors that go through context() throw after this.
     */
    public synchronized static void release(){
        mContext = null;
    }

    public static String getString(@StringRes int stringResId) {
        return context().getString(stringResId);
    }

    public static String getString(@StringRes int stringResId, Object... args) {
        return context().getString(stringResId, args);
    }

    public static String appId(){
        return context().getPackageName();
    }

    /**
     * 获取当前进程名
     */
    public static String getCurProcessName() {
        // Called only for its check: it throws if init has not run, so a null name returned here
        // means the lookup failed.
        context();
        return mProcessName;
    }

    /**
     * Finds this process by matching its pid against the running-process list. Returns null if the
     * ActivityManager or the list is unavailable, or if no entry matches.
     */
    private static String getCurProcessNameInner(){
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = SystemServiceFactory.getActivityManager();
        if (activityManager == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfo = activityManager.getRunningAppProcesses();
        if (XUtil.isEmpty(runningAppProcessInfo)) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo item : runningAppProcessInfo) {
            if (item.pid == pid) {
                return item.processName;
            }
        }
        return null;
    }

    /**
     * 是否是主进程
     */
    public static boolean isMainProcess() {
        String processName = getCurProcessName();

        // An unknown name counts as the main process. Secondary processes are named
        // package:suffix, so a colon marks them.
        if (TextUtils.isEmpty(processName)) {
            return true;
        }

        if (processName.contains(":")) {
            return false;
        } else {
            return true;
        }
    }


    public static boolean isSubProcess(String processNameEnd) {
        String processName = getCurProcessName();
        if (processName == null) {
            return false;
        }
        if (processName.endsWith(processNameEnd)) {
            return true;
        } else {
            return false;
        }
    }


    public static boolean isAppBackground() {
        return isAppBackground;
    }
}
