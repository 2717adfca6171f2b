/*
 * Starts ScreenLockService when a broadcast arrives, then sets up and starts the LockManager
 * singleton with the application context. On Android O and later the service start goes through
 * ContextCompat.startForegroundService, posted to the main looper; on earlier versions it calls
 * startService directly. An exception anywhere in the sequence skips the remaining steps and is
 * only printed.
 */
package com.example.lockscreen.doorlock.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.example.lockscreen.doorlock.MyApplication;

import androidx.core.content.ContextCompat;

import service.LockManager;

public class BootReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            final Intent serviceIntent = new Intent(context, ScreenLockService.class);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android O and later need a separate start path for background services
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // When onReceive runs on the main thread, this posted start runs only
                        // after onReceive returns, so it comes after the LockManager calls below.
                        ContextCompat.startForegroundService(context, serviceIntent);
                    }
                });
            } else {
                context.startService(serviceIntent);
            }

            // setup always runs before start; both calls go through with() and the application
            // context.
            LockManager.getInstance().with(MyApplication.getAppContext()).setup();
            LockManager.getInstance().with(MyApplication.getAppContext()).start();
        } catch (Exception e) {
            // Failures are printed and swallowed, so the broadcast still completes normally.
            e.printStackTrace();
        }
    }
}
