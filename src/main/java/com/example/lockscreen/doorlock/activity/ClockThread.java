/*
 * Keeps the lock screen clock current from a background thread. Every 400 ms, run posts
 * updateClock to the activity's UI thread, because Android views may only be changed there.
 * updateClock formats the current time, AM/PM marker and date into the three TextViews given at
 * construction. It reads the activity's "format" preference on every tick, so a switch to or from
 * 24-hour time shows within one tick.
 */
package com.example.lockscreen.doorlock.activity;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ClockThread extends Thread {

    private final LockActivity activity;
    private final TextView ampmView;
    private final TextView timeView;
    private final TextView dateView;

    public ClockThread(LockActivity activity, TextView ampmView, TextView timeView, TextView dateView) {
        this.activity = activity;
        this.ampmView = ampmView;
        this.timeView = timeView;
        this.dateView = dateView;
    }

    @Override
    public void run() {
        // The loop has two exits: the interrupt flag seen at the top of the loop, or an interrupt
        // that arrives during sleep and is caught below.
        while (!isInterrupted()) {
            try {
                Thread.sleep(400);
                activity.runOnUiThread(() -> {
                    updateClock(ampmView, timeView, dateView);
                });
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    /**
     * The parameters shadow the fields of the same names; run passes those fields in. When
     * "format" is true the marker view is blanked, so 21:07 shows "21:07" with no AM/PM text.
     */
    public void updateClock(TextView ampmView, TextView timeView, TextView dateView) {
        Date now = Calendar.getInstance().getTime();

        String time = (activity.prefs.getBoolean("format", false) ? new SimpleDateFormat("HH:mm") : new SimpleDateFormat("hh:mm")).format(now);
        String date = new SimpleDateFormat("EEEE dd MMM yyyy").format(now);
        String ampm = new SimpleDateFormat("a").format(now);

        if (activity.prefs.getBoolean("format", false)) {
            ampmView.setText("");
        } else {
            ampmView.setText(ampm);
        }
        timeView.setText(time);
        dateView.setText(date);
    }
}
