/*
 * Supplies a server address and port read from the application's manifest meta-data. initialize
 * must run with a Context before either static getter, or instance is null. The meta-data Bundle
 * is loaded lazily on first access and then cached.
 */
package com.zenrira.fsgrid.college.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class AppMetaData {

    private static final String SERVER_PORT = "SERVER_PORT";
    public static final String SERVER_IP = "SERVER_IP";

    private static AppMetaData instance;

    public static void initialize(final Context application) {
        AppMetaData.instance = new AppMetaData(application);
    }

    private final Context application;
    /**
     * volatile so the double-checked load in getAppMetaData publishes the Bundle to other threads.
     */
    private volatile Bundle metaData;

    private AppMetaData(Context application) {
        this.application = application;
    }

    public static String getServerIp() {
        return instance.getAppMetaData().getString(SERVER_IP);
    }


    public static int getServerPort() {
        // Bundle.getInt returns 0 when the key is missing or holds a non-int value.
        return instance.getAppMetaData().getInt(SERVER_PORT);
    }


    private Bundle getAppMetaData() {
        if (metaData == null) {
            synchronized (this) {
                if (metaData == null) {
                    metaData = getAppMetaDataInner();
                }
                // When the lookup yields nothing, a throwaway empty Bundle is returned and
                // metaData stays null, so the next call retries the lookup.
                if (metaData == null) {
                    return new Bundle();
                }
            }
        }
        return metaData;
    }

    private Bundle getAppMetaDataInner() {
        final PackageManager pm = application.getPackageManager();
        ApplicationInfo app = null;
        try {
            app = pm.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppMetaData", e.getMessage());
        }
        // Null if the package lookup failed or the manifest declares no meta-data.
        return app != null ? app.metaData : null;
    }

}
