/*
 * Gathers every layout id that the screens, dialogs and adapters inflate, so callers refer to
 * Layouts instead of R.
 */
package app.ui;

import com.example.lockscreen.doorlock.R;

/**
 * Layout ids, read from R.
 */
public abstract class Layouts {
    public static int activityLockSettings = R.layout.activity_lock_settings;
    public static int activityOtherSettings = R.layout.activity_other_settings;
    public static int activityPatternTheme = R.layout.activity_pattern_theme;
    public static int activityPinTheme = R.layout.activity_pin_theme;
    public static int activitySetPattern = R.layout.activity_set_pattern;
    public static int activitySetPin = R.layout.activity_set_pin;
    public static int activity_clock_fonts = R.layout.activity_clock_fonts;
    public static int activity_crop = R.layout.activity_crop;
    public static int activity_door_wallpaper = R.layout.activity_door_wallpaper;
    /**
     * Inflated once for each new row by ClockFontsAdapter.onCreateViewHolder.
     */
    public static int clockFontItem = R.layout.clock_font_item;
    public static int clockPage = R.layout.clock_page;
    /**
     * The field name differs from the resource name, so a search for one does not find the other.
     */
    public static int dialogOverlayPermission = R.layout.dialog_overlay_allow;
    public static int lockScreen = R.layout.lock_screen;
    public static int patternLock = R.layout.pattern_lock;
    public static int pinLock = R.layout.pin_lock;
}
