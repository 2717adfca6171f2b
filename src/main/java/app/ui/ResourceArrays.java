/*
 * Names the fonts array that ClockFontsAdapter counts and indexes.
 */
package app.ui;

import com.example.lockscreen.doorlock.R;

/**
 * Array ids, read from R.
 */
public abstract class ResourceArrays {
    public static int fonts = R.array.fontThemes;
}
