/*
 * Gives the circle background, the empty and filled dots and the notification icon short static
 * names.
 */
package app.ui;

import com.example.lockscreen.doorlock.R;

/**
 * Drawable ids, read from R.
 */
public abstract class Drawables {
    public static int circleBackground = R.drawable.circle_background;
    public static int dotEmpty = R.drawable.dot_empty;
    public static int dotFilled = R.drawable.dot_filled;
    public static int notificationIcon = R.drawable.notification_icon;
}
