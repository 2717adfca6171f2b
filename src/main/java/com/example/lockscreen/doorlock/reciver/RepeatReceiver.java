package com.example.lockscreen.doorlock.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.example.lockscreen.doorlock.MyApplication;

/**
 * Registers the screen and boot receivers at runtime on the application context, so they are tied
 * to the process rather than to this receiver's short-lived context.
 */
public class RepeatReceiver extends BroadcastReceiver {
    /** The screen receiver this process registered; while it is set, no broadcast adds another. */
    public static LockReceiver lockReceiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            final Context appContext = MyApplication.getAppContext();
            // Registrations last as long as the process, so only its first broadcast adds the
            // LockReceiver and BootReceiver; the later ones find them in place.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (lockReceiver != null) return;
                    lockReceiver = new LockReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(Intent.ACTION_SCREEN_ON);
                    intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
                    appContext.registerReceiver(lockReceiver, intentFilter);
                    BootReceiver bootReceiver = new BootReceiver();
                    IntentFilter bootIntentFilter = new IntentFilter();
                    bootIntentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
                    bootIntentFilter.addAction("android.intent.action.QUICKBOOT_POWERON");
                    appContext.registerReceiver(bootReceiver, bootIntentFilter);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
