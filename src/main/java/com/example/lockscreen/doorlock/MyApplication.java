/*
 * Publishes the application context through a static field set in onCreate. Android runs onCreate
 * before any activity, service or receiver of the process is created.
 */
package com.example.lockscreen.doorlock;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the receivers and the lock manager, which run without an
 * activity.
 */
public class MyApplication extends Application {
    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
