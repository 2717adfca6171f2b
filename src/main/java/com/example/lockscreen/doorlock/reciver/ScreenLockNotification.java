/*
 * Builds a persistent, high-priority notification whose tap opens StartActivity with the extra
 * optimize=yes in a fresh task. On Android O and later it also creates the matching
 * high-importance channel. The constructor only prepares the builder and channel, and nothing is
 * posted until updateStatus. updateStatus rewrites the title and text and posts under id 1, so
 * each call replaces the previous notification.
 */
package com.example.lockscreen.doorlock.reciver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.ui.Drawables;
import app.ui.Strings;

import androidx.core.app.NotificationCompat;

import com.example.lockscreen.doorlock.activity.StartActivity;

public class ScreenLockNotification extends Notification {
    public final NotificationCompat.Builder builder;
    /**
     * Same literal as the id given to the builder and the channel; on O and later the builder's
     * channel must exist or the notification is not shown.
     */
    public final String channelId = "channel_name_battery";
    public final Context context;
    public final NotificationManager notificationManager;

    public ScreenLockNotification(Context context) {
        Intent intent = new Intent(context, StartActivity.class).putExtra("optimize", "yes");
        // CLEAR_TASK together with NEW_TASK makes a tap start StartActivity on an emptied task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.context = context;
        this.builder = new NotificationCompat.Builder(context, "channel_name_battery")
                .setSmallIcon(Drawables.notificationIcon)
                .setContentTitle(this.context.getResources().getString(Strings.notificationTitle))
                .setContentText("Service: Enable")
                .setStyle(new NotificationCompat.BigTextStyle())
                .setAutoCancel(false)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE))
                .setOnlyAlertOnce(true);
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Calling this again with the same id does not create a second channel, so
            // constructing this class repeatedly reuses one channel.
            this.notificationManager.createNotificationChannel(new NotificationChannel("channel_name_battery", "Channel Name", NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public void updateStatus(String title, String status) {
        // For status "Enable" the text becomes "Door Screen Lock: Enable", replacing the
        // constructor's initial text.
        this.builder.setContentText("Door Screen Lock: " + status);
        this.builder.setContentTitle(title);
        Notification notification = this.builder.build();
        // Together with setOngoing, FLAG_NO_CLEAR keeps clear-all from dismissing it.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        this.notificationManager.notify(1, notification);
    }
}
