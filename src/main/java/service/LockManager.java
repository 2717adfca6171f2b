/*
 * One place to start or stop ScreenLockService and to send RepeatReceiver's broadcast, both now
 * and on a repeating alarm. Callers chain getInstance().with(context) before any other call,
 * because every method uses the stored context.
 */
package service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import com.example.lockscreen.doorlock.reciver.RepeatReceiver;
import com.example.lockscreen.doorlock.reciver.ScreenLockService;

/**
 * Starts and stops the lock service and keeps the lock's receivers registered. One instance for
 * the process, always working on the application context.
 */
public class LockManager {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    public static LockManager instance;
    public Context context;

    public static synchronized LockManager getInstance() {
        if (instance == null) {
            instance = new LockManager();
        }
        return instance;
    }

    public LockManager with(Context context) {
        // Storing the application context means an Activity passed in is not held by this
        // process-wide object.
        this.context = context.getApplicationContext();
        return this;
    }

    public void start() {
        // Android requires a service started this way to call startForeground shortly after it
        // starts.
        ContextCompat.startForegroundService(context, new Intent(context, ScreenLockService.class));
    }

    public void stop() {
        context.stopService(new Intent(context, ScreenLockService.class));
    }

    /**
     * RepeatReceiver registers the screen and boot receivers on the application context.
     */
    public void register() {
        context.sendBroadcast(new Intent(context, RepeatReceiver.class));
    }

    /**
     * Sends the same broadcast again every fifteen minutes, so the registrations come back after
     * the process was killed.
     */
    public void setup() {
        // Request code 0 and the same explicit Intent give an equal PendingIntent on every call.
        // So calling setup again replaces the alarm rather than adding a second one.
        PendingIntent repeat = PendingIntent.getBroadcast(context, 0,
                new Intent(context, RepeatReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first broadcast arrives fifteen minutes after setup, not at once; register covers
        // the immediate case.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                AlarmManager.INTERVAL_FIFTEEN_MINUTES, repeat);
    }
}
