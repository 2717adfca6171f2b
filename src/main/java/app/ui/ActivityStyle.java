/*
 * Applies the app's open and close animation pairs to an activity's pending transition. apply
 * belongs right after a startActivity call, and applyExit right after finish.
 */
package app.ui;

import android.app.Activity;

/**
 * The screen transitions: apply when a screen opens, applyExit when it closes.
 */
public abstract class ActivityStyle {
    public static void apply(Activity activity) {
        activity.overridePendingTransition(Anims.openEnter, Anims.openExit);
    }

    public static void applyExit(Activity activity) {
        activity.overridePendingTransition(Anims.closeEnter, Anims.closeExit);
    }
}
