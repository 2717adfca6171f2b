/*
 * Names the status bar colour id for code outside the R package.
 */
package app.ui;

import com.example.lockscreen.doorlock.R;

/**
 * Colour ids, read from R.
 */
public abstract class Colors {
    public static int statusBar = R.color.statusBar;
}
