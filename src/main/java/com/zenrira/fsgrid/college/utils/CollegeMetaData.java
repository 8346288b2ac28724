/*
 * Reads a default name and password from the application's manifest meta-data. initialize must be
 * called with a Context before either getter, since both dereference the static instance. The
 * Bundle is loaded lazily with double-checked locking and cached after the first successful
 * lookup.
 */
package com.zenrira.fsgrid.college.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class CollegeMetaData {

    private static final String DEFAULT_NAME = "DEFAULT_NAME";

    private static final String DEFAULT_PASS = "DEFAULT_PASS";

    private static CollegeMetaData instance;

    public static void initialize(final Context application) {
        CollegeMetaData.instance = new CollegeMetaData(application);
    }

    private final Context application;
    private volatile Bundle metaData;

    private CollegeMetaData(Context application) {
        this.application = application;
    }

    public static String getDefaultName() {
        // Uses a plain get with a cast, so a non-String value throws ClassCastException, whereas
        // getString would return null.
        return (String) instance.getAppMetaData().get(DEFAULT_NAME);
    }

    public static String getDefaultPass() {
        return instance.getAppMetaData().getString(DEFAULT_PASS);
    }

    private Bundle getAppMetaData() {
        if (metaData == null) {
            synchronized (this) {
                if (metaData == null) {
                    metaData = getAppMetaDataInner();
                }
                // A failed lookup returns an empty Bundle without caching it, so later calls try
                // again.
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
            Log.e("CollegeMetaData", e.getMessage());
        }
        // Null when the package lookup fails or there is no meta-data.
        return app != null ? app.metaData : null;
    }

}
