/*
 * Tests ScreenLockService and its receivers. A started service goes to the foreground with
 * notification 1 and registers a screen receiver. That receiver rewrites the notification text
 * from the "lock" preference and, with the lock on, starts LockActivity on screen off. A boot
 * broadcast starts the service and schedules a fifteen-minute repeating alarm to RepeatReceiver,
 * whose firing registers the screen receiver again. reset() clears the static fields, including
 * RepeatReceiver.lockReceiver, so one test's receivers and singletons don't reach the next.
 */
package com.example.lockscreen.doorlock.reciver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.example.lockscreen.doorlock.activity.LockActivity;
import com.example.lockscreen.doorlock.activity.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowService;

import permission.PermissionBuilder;
import service.LockManager;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    Application app;
    SharedPreferences prefs;

    @Before
    public void reset() {
        StartActivity.mNotf = null;
        LockManager.instance = null;
        RepeatReceiver.lockReceiver = null;
        PermissionBuilder.pending = null;
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    ScreenLockService startService() {
        // Only onCreate is run; idle() then runs the work it posted to the main looper.
        ScreenLockService s = Robolectric.buildService(ScreenLockService.class).create().get();
        idle();
        return s;
    }

    /**
     * The helper sets the lock flag, sends the broadcast and returns notification 1's text plus
     * the next started activity, as in "Door Screen Lock: Enable / null" when nothing started.
     */
    String screen(String action, boolean lock) {
        prefs.edit().putBoolean("lock", lock).commit();
        app.sendBroadcast(new Intent(action));
        idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(1);
        // The notification's channel must already exist in the notification manager.
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));
        Intent started = shadowOf(app).getNextStartedActivity();
        return n.extras.getCharSequence(Notification.EXTRA_TEXT) + " / "
                + (started == null ? null : started.getComponent().getClassName());
    }

    @Test
    public void runningServiceShowsLockOnScreenOff() {
        ShadowService ss = shadowOf(startService());
        // The foreground checks below read the first service's shadow; the second create is there
        // to test for a duplicate receiver.
        startService();
        assertEquals(1, ss.getLastForegroundNotificationId());
        assertNotNull(ss.getLastForegroundNotification());
        assertFalse(ss.isForegroundStopped());

        // Screen on with the lock on only updates the text. Screen off with the lock on also opens
        // LockActivity.
        assertEquals("Door Screen Lock: Enable / null", screen(Intent.ACTION_SCREEN_ON, true));
        assertEquals("Door Screen Lock: Enable / " + LockActivity.class.getName(),
                screen(Intent.ACTION_SCREEN_OFF, true));
        // A second start registers no second receiver: one screen-off shows one lock screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        // With the lock off, screen off shows Disable and opens nothing.
        assertEquals("Door Screen Lock: Disable / null", screen(Intent.ACTION_SCREEN_OFF, false));
    }

    @Test
    public void notificationOpensStartActivity() {
        PendingIntent pi = shadowOf(startService()).getLastForegroundNotification().contentIntent;
        assertTrue(shadowOf(pi).isActivity());
        Intent i = shadowOf(pi).getSavedIntent();
        assertEquals(StartActivity.class.getName(), i.getComponent().getClassName());
        // Tapping the notification opens StartActivity with the extra "optimize" set to "yes".
        assertEquals("yes", i.getStringExtra("optimize"));
    }

    @Test
    public void bootStartsServiceAndSchedulesRepeat() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ScreenLockService.class.getName(), service.getComponent().getClassName());

        ShadowAlarmManager am = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = am.peekNextScheduledAlarm();
        assertNotNull(alarm);
        // The alarm repeats every fifteen minutes and fires a broadcast to RepeatReceiver.
        assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarm.interval);
        assertTrue(shadowOf(alarm.operation).isBroadcast());
        assertEquals(RepeatReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // The alarm brings the screen receiver back.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).isEmpty());
        am.fireAlarm(alarm);
        idle();
        // Firing the alarm is what registers a receiver for SCREEN_OFF; the boot alone registered
        // none.
        assertFalse(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).isEmpty());
        // In a process the alarm restarted (no StartActivity, no service), SCREEN_OFF with the
        // lock off does nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
