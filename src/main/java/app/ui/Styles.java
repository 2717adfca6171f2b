/*
 * Names the custom dialog style id. The field name differs from the resource name.
 */
package app.ui;

import com.example.lockscreen.doorlock.R;

/**
 * Style ids, read from R.
 */
public abstract class Styles {
    public static int dialogTheme = R.style.dialogCustom;
}
