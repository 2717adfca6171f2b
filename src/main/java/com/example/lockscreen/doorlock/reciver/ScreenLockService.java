/*
 * A started service whose onCreate promotes it to the foreground with the notification shared
 * through StartActivity, then hands itself to LockManager. It cannot be bound, because onBind
 * returns null.
 */
package com.example.lockscreen.doorlock.reciver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.example.lockscreen.doorlock.activity.StartActivity;

import service.LockManager;

/**
 * Keeps the lock alive: a foreground service with the lock notification, which has the screen
 * receivers registered while it runs.
 */
public class ScreenLockService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // After a boot StartActivity never ran, so the notification LockReceiver updates is made
        // here.
        if (StartActivity.mNotf == null) {
            StartActivity.mNotf = new ScreenLockNotification(getApplicationContext());
        }
        // Id 1 is the id updateStatus posts under, so its updates replace this notification.
        startForeground(1, StartActivity.mNotf.builder.build());
        // with(this) gives the lock manager this service before register is called, and this
        // happens after startForeground.
        LockManager.getInstance().with(this).register();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
