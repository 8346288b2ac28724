// Stand-in for XUpdate's com.xuexiang.xupdate.XUpdate (library not served here): the global update settings
// (GET or POST, Wi-Fi only, auto mode, the common request params, the HTTP service, the failure listener) and
// newBuild, which starts an update check for one screen (see UpdateManager).
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.util.LinkedHashMap;
import java.util.Map;

public class XUpdate {

    private static final String TAG = "XUpdate";
    private static final XUpdate INSTANCE = new XUpdate();

    private Application context;
    private boolean debug;
    private boolean wifiOnly = true;
    private boolean get;
    private boolean autoMode;
    private boolean silentInstall;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private IUpdateHttpService httpService;
    private OnUpdateFailureListener failureListener;

    private XUpdate() {
    }

    public static XUpdate get() {
        return INSTANCE;
    }

    public void init(Application application) {
        context = application;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    public XUpdate debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public XUpdate isWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    public XUpdate isGet(boolean get) {
        this.get = get;
        return this;
    }

    public XUpdate isAutoMode(boolean autoMode) {
        this.autoMode = autoMode;
        return this;
    }

    /** A request param sent with every version check. */
    public XUpdate param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /** Kept only: a silent install needs a privileged app, so this stand-in always asks the installer. */
    public XUpdate supportSilentInstall(boolean silentInstall) {
        this.silentInstall = silentInstall;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService httpService) {
        this.httpService = httpService;
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener failureListener) {
        this.failureListener = failureListener;
        return this;
    }

    boolean isWifiOnly() {
        return wifiOnly;
    }

    boolean isGet() {
        return get;
    }

    boolean isAutoMode() {
        return autoMode;
    }

    Map<String, Object> getParams() {
        return new LinkedHashMap<>(params);
    }

    IUpdateHttpService getHttpService() {
        return httpService;
    }

    void onUpdateError(UpdateError error) {
        if (debug) {
            Log.e(TAG, error.getDetailMsg(), error);
        }
        if (failureListener != null) {
            failureListener.onFailure(error);
        }
    }

    void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
