/*
 * Exercises SetPinActivity by clicking its digit buttons, then reads the hint and error texts, the
 * dot images and the PIN saved in default preferences. A PIN is typed twice. The fourth digit
 * fills the last dot and starts an AsyncTask that clears the dots for the confirmation.
 * runTasksInline and idle() decide exactly when that clearing lands. A matching second entry saves
 * the PIN and finishes, opening the PIN theme screen when the "pin" extra is set.
 */
package com.example.lockscreen.doorlock.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;
import com.example.lockscreen.doorlock.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SetPinActivityTest {
    /**
     * The array is indexed by digit value, so type() turns the character '7' into DIGITS[7]
     * through c - '0'.
     */
    static final int[] DIGITS = {R.id.digit0, R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4,
            R.id.digit5, R.id.digit6, R.id.digit7, R.id.digit8, R.id.digit9};
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    SetPinActivity a;

    @Before
    public void runTasksInline() {
        // doInBackground runs inside execute(); onPostExecute waits for the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    void start(Intent intent) {
        a = Robolectric.buildActivity(SetPinActivity.class, intent).setup().get();
    }

    void type(String digits) {
        for (char c : digits.toCharArray()) a.findViewById(DIGITS[c - '0']).performClick();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    boolean filled(int dot) {
        ImageView v = a.findViewById(dot);
        // A dot counts as filled only when its drawable was loaded from R.drawable.dot_filled; any
        // other image, or one not made from a resource, reads as empty.
        return shadowOf(v.getDrawable()).getCreatedFromResId() == R.drawable.dot_filled;
    }

    @Test
    public void samePinTwiceSavesAndFinishes() {
        start(null);
        type("1234");
        assertEquals(a.getString(R.string.confirmPin), text(R.id.hintText));
        // While the reset task is still queued, dot4 stays filled and the extra 9 is dropped, so
        // the confirmation below is exactly 1234.
        type("9"); // ignored until the reset task has cleared the dots
        assertTrue(filled(R.id.dot4));
        // Running the main looper delivers onPostExecute, which empties every dot.
        idle();
        assertFalse(filled(R.id.dot1));
        assertFalse(filled(R.id.dot4));
        type("1234");
        // The PIN is stored under "p" and lock type 1 under "2", where the pattern screen stores
        // 2.
        assertEquals("1234", prefs.getString("p", null));
        assertEquals(1, prefs.getInt("2", 0));
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void differentConfirmationShowsMismatchAndKeepsFirstEntry() {
        start(null);
        type("1234");
        idle();
        type("5678");
        // A mismatched confirmation shows pinMismatch, saves nothing and keeps the activity open.
        // After the next idle, the first entry 1234 is still the one that must be matched.
        assertEquals(a.getString(R.string.pinMismatch), text(R.id.errorText));
        assertFalse(prefs.contains("p"));
        assertFalse(a.isFinishing());
        idle();
        type("1234");
        assertEquals("1234", prefs.getString("p", null));
        assertTrue(a.isFinishing());
    }

    @Test
    public void backspaceEmptiesLastDot() {
        start(null);
        // 129 then backspace leaves 12, so dot2 stays filled and dot3 empties. Typing 34 then
        // completes 1234.
        a.findViewById(R.id.backspaceButton).performClick(); // nothing entered: ignored
        type("129");
        a.findViewById(R.id.backspaceButton).performClick();
        assertTrue(filled(R.id.dot2));
        assertFalse(filled(R.id.dot3));
        type("34");
        idle();
        type("1234");
        assertEquals("1234", prefs.getString("p", null));
    }

    @Test
    public void pinExtraOpensPinThemesNext() {
        start(new Intent(RuntimeEnvironment.getApplication(), SetPinActivity.class).putExtra("pin", "pin"));
        // The "pin" extra makes a confirmed PIN open PINThemeActivity as well as finishing.
        type("4321");
        idle();
        type("4321");
        assertEquals(PINThemeActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
