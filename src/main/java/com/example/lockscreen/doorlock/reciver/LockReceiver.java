/*
 * Reacts to screen broadcasts in two ways. For a screen-off broadcast it posts a launch of
 * LockActivity to the main thread, and the launch happens only if LockPreferences reports the lock
 * as on. On every broadcast it then sets the shared StartActivity.mNotf notification to "Enable"
 * or "Disable", following that same lock state. The SharedPreferences it loads are passed along,
 * but the decision comes only from LockPreferences.isLocked.
 */
package com.example.lockscreen.doorlock.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.ui.Strings;
import app.ui.LockPreferences;

import com.example.lockscreen.doorlock.activity.LockActivity;
import com.example.lockscreen.doorlock.activity.StartActivity;

public class LockReceiver extends BroadcastReceiver {

    /**
     * Launches LockActivity only when LockPreferences.isLocked is true. NEW_TASK is required
     * because a receiver's context is not an activity, and SINGLE_TOP reuses an instance already
     * on top instead of stacking another. Any failure is rethrown unchecked, and the posted
     * runnable catches and prints it.
     */
    public void startLockActivity(SharedPreferences sharedPreferences, Context context) {
        try {
            if (LockPreferences.isLocked(context)) {
                Intent lockIntent = new Intent(context, LockActivity.class);
                lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                lockIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(lockIntent);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Only SCREEN_OFF passes this test, because the first clause excludes SCREEN_ON and the
        // second requires SCREEN_OFF.
        if (!intent.getAction().equals(Intent.ACTION_SCREEN_ON)
                && intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (context != null) {
                            if (sharedPreferences != null) {
                                startLockActivity(sharedPreferences, context);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // In the locked branch a null mNotf throws and is silently caught; the unlocked branch
        // checks for null first.
        if (LockPreferences.isLocked(context)) {
            try {
                StartActivity.mNotf.updateStatus(context.getString(Strings.notificationTitle), "Enable");
            } catch (Exception e) {

            }
        } else if (StartActivity.mNotf != null) {
            StartActivity.mNotf.updateStatus(context.getString(Strings.notificationTitle), "Disable");
        }
    }
}
