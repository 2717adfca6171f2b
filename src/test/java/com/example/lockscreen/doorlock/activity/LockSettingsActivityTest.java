/*
 * Starts LockSettingsActivity with the overlay permission set as each test needs and with the
 * phone-state and storage permissions granted, then clicks its buttons. Each check reads the next
 * started activity's intent or the latest dialog. A stored PIN "p" or pattern "pass" decides
 * whether theme buttons and lock-type choices open the theme screens or the setup screens first.
 * Key "2" holds the chosen lock type.
 */
package com.example.lockscreen.doorlock.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import com.example.lockscreen.doorlock.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class LockSettingsActivityTest {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    LockSettingsActivity start(boolean overlay) {
        // Set before setup because the activity checks the overlay permission while starting and
        // shows a dialog when it is missing.
        ShadowSettings.setCanDrawOverlays(overlay);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE");
        return Robolectric.buildActivity(LockSettingsActivity.class).setup().get();
    }

    static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        // getNextStartedActivity consumes the intent and returns null when nothing was started,
        // which tests use to show that nothing opened.
        return shadowOf(a).getNextStartedActivity();
    }

    static void opens(Class<?> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        LockSettingsActivity a = start(true);
        assertNull(ShadowDialog.getLatestDialog());
        opens(DoorWallpaperActivity.class, click(a, R.id.wallpaperButton));
        opens(SetPinActivity.class, click(a, R.id.changePinButton));
        opens(SetPatternActivity.class, click(a, R.id.changePatternButton));
        Intent i = click(a, R.id.previewButton);
        opens(LockActivity.class, i);
        // The flags must equal exactly these two, with no others set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, i.getFlags());
        // no PIN / pattern saved yet: the setup screen comes first
        i = click(a, R.id.pinThemeButton);
        opens(SetPinActivity.class, i);
        assertEquals("pin", i.getStringExtra("pin"));
        i = click(a, R.id.patternThemeButton);
        opens(SetPatternActivity.class, i);
        assertEquals("pattern", i.getStringExtra("pattern"));
        // commit is synchronous, so the clicks below already see the saved PIN and pattern.
        prefs.edit().putString("p", "1234").putString("pass", "0124").commit();
        opens(PINThemeActivity.class, click(a, R.id.pinThemeButton));
        opens(PatternThemeActivity.class, click(a, R.id.patternThemeButton));
    }

    /**
     * Opens the lock-type dialog, checks that the checked row matches the stored type, then clicks
     * a row, using the row number as both position and id.
     */
    Intent pickLockType(Activity a, int row, int checked) {
        a.findViewById(R.id.lockTypeButton).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = d.getListView();
        assertEquals(checked, list.getCheckedItemPosition());
        list.performItemClick(null, row, row);
        assertFalse(d.isShowing());
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void lockTypeDialogStoresTypeOrOpensSetup() {
        LockSettingsActivity a = start(true);
        prefs.edit().putInt("2", 2).commit();
        // Stored type 2 shows row 2 checked. Row 0 stores 0 at once and opens no screen.
        assertNull(pickLockType(a, 0, 2));
        assertEquals(0, prefs.getInt("2", -1));
        // Without a saved PIN or pattern, rows 1 and 2 open their setup screens and leave "2" at
        // 0.
        opens(SetPinActivity.class, pickLockType(a, 1, 0));
        opens(SetPatternActivity.class, pickLockType(a, 2, 0));
        assertEquals(0, prefs.getInt("2", -1));
        prefs.edit().putString("p", "1234").putString("pass", "0124").commit();
        // Once both are saved, rows 1 and 2 store their type directly, and the next dialog shows
        // the stored row checked.
        assertNull(pickLockType(a, 1, 0));
        assertEquals(1, prefs.getInt("2", -1));
        assertNull(pickLockType(a, 2, 1));
        assertEquals(2, prefs.getInt("2", -1));
    }

    @Test
    public void overlayDialogShowsWhileMissing() {
        LockSettingsActivity a = start(false);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNull(d.findViewById(R.id.btnCancel)); // no dead Cancel: Back cancels
        d.findViewById(R.id.btnAllow).performClick();
        assertFalse(d.isShowing());
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", i.getAction());
        // The settings intent's data points at this package.
        assertEquals("package:" + a.getPackageName(), i.getDataString());
        // preview without the permission asks again instead of opening the lock screen
        assertNull(click(a, R.id.previewButton));
        assertNotSame(d, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
