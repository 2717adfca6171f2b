/*
 * Checks that OtherSettingsActivity's four switches show and flip their preference keys, and that
 * its two buttons start the system new-password screen and ClockFontsActivity. It also checks
 * ClockFontsActivity's list, which stores the tapped row in "BRALATRA" and moves a visible mark to
 * that row.
 */
package com.example.lockscreen.doorlock.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import androidx.recyclerview.widget.RecyclerView;
import com.example.lockscreen.doorlock.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class OtherSettingsActivityTest {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    Activity start() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE");
        return Robolectric.buildActivity(OtherSettingsActivity.class).setup().get();
    }

    @Test
    public void switchesShowAndStoreTheirValues() {
        // every stored value is the opposite of its default
        prefs.edit().putBoolean("format", true).putBoolean("visbilty", false)
                .putBoolean("sound", false).putBoolean("vib", false).commit();
        Activity a = start();
        int[] ids = {R.id.timeFormatSwitch, R.id.visibilitySwitch, R.id.soundSwitch, R.id.vibrateSwitch};
        String[] keys = {"format", "visbilty", "sound", "vib"};
        // Each switch must show its stored value, and one click must store the opposite value.
        for (int i = 0; i < 4; i++) {
            CompoundButton s = a.findViewById(ids[i]);
            boolean stored = prefs.getBoolean(keys[i], false);
            assertEquals(keys[i], stored, s.isChecked());
            s.performClick();
            // The fallback is the old value, so a click that writes nothing fails the check
            // instead of passing by default.
            assertEquals(keys[i], !stored, prefs.getBoolean(keys[i], stored));
        }
    }

    @Test
    public void systemLockAndClockFontsOpen() {
        Activity a = start();
        a.findViewById(R.id.systemLockButton).performClick();
        assertEquals("android.app.action.SET_NEW_PASSWORD", shadowOf(a).getNextStartedActivity().getAction());
        a.findViewById(R.id.clockFontsButton).performClick();
        assertEquals(ClockFontsActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    static boolean marked(RecyclerView list, int row) {
        // Running the main looper first lets the adapter's updates reach the row views before the
        // icon is checked.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(row).findViewById(R.id.selectedIcon).getVisibility() == View.VISIBLE;
    }

    @Test
    public void clockFontTapStoresFontAndMovesMark() {
        Activity a = Robolectric.buildActivity(ClockFontsActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.font_list);
        // One child per font theme means every row is laid out, so child index equals row number.
        assertEquals(a.getResources().obtainTypedArray(R.array.fontThemes).length(), list.getChildCount());
        // With no stored font, row 0 is marked.
        assertTrue(marked(list, 0));
        list.getChildAt(2).performClick();
        // Tapping row 2 stores 2, and the mark leaves row 0.
        assertEquals(2, prefs.getInt("BRALATRA", -1));
        assertTrue(marked(list, 2));
        assertFalse(marked(list, 0));
    }
}
