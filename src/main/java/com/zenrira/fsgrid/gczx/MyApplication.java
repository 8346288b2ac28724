/*
 * Runs once at process start and initializes the college module, then the crash handler, with this
 * application.
 */
package com.zenrira.fsgrid.gczx;

import android.app.Application;

import com.zenrira.fsgrid.college.CollegeModule;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CollegeModule.getInstance().init(this);
        CrashHandler.getInstance().init(this);
    }

}
