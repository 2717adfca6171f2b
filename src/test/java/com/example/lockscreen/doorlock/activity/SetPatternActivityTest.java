/*
 * Drives SetPatternActivity by sending synthetic touch events to its pattern view, then checks the
 * title text, the next button, the saved preferences and any activity started next. Each test
 * builds a fresh activity with start() and draws a pattern twice. The first draw only records the
 * pattern. The second must match it before next is enabled. The saved pattern is read back from
 * the same default preferences the activity writes to, under "pass", with the lock type under "2".
 */
package com.example.lockscreen.doorlock.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import com.example.lockscreen.doorlock.R;
import com.example.lockscreen.doorlock.utill.LockPatternView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetPatternActivityTest {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    SetPatternActivity a;

    void start(Intent intent) {
        a = Robolectric.buildActivity(SetPatternActivity.class, intent).setup().get();
        // draw() aims at cell centres taken from the laid-out view, so a view with zero width
        // would put every touch in the same corner; setup() has already taken the activity through
        // resume.
        assertTrue(a.lockPatternView.getWidth() > 0);
    }

    /** Traces the cells (row * 3 + column) with one finger and returns the title shown after. */
    String draw(int... cells) {
        LockPatternView v = a.lockPatternView;
        for (int i = 0; i < cells.length; i++) {
            // The first cell is a DOWN and every later one a MOVE, each with event time i. Cell c
            // maps to column c % 3 and row c / 3, so cell 5 is column 2 of row 1.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(0, i, action,
                    v.getCenterX(cells[i] % 3), v.getCenterY(cells[i] / 3), 0));
        }
        // The finger lifts at the view's corner; the title is read only after this UP has ended
        // the attempt.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 0, 0, 0));
        return a.titleView.getText().toString();
    }

    boolean nextEnabled() {
        return a.findViewById(R.id.nextButton).isEnabled();
    }

    @Test
    public void samePatternTwiceSavesAndFinishes() {
        start(null);
        assertEquals(a.getString(R.string.patternRecorded), draw(0, 1, 2, 4));
        // A recorded but unconfirmed pattern leaves next disabled.
        assertFalse(nextEnabled());
        assertEquals(a.getString(R.string.patternConfirmed), draw(0, 1, 2, 4));
        assertTrue(nextEnabled());
        a.findViewById(R.id.nextButton).performClick();
        // The saved pattern is the drawn cell numbers joined together: cells 0, 1, 2 and 4 give
        // "0124". Key "2" holds lock type 2 for a pattern.
        assertEquals("0124", prefs.getString("pass", null));
        assertEquals(2, prefs.getInt("2", 0));
        assertTrue(a.isFinishing());
        // Without an extra, next only finishes the activity and starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void shortOrDifferentPatternsAreRejected() {
        start(null);
        // Three cells are rejected as too short, and the view switches to its Wrong display mode.
        assertEquals(a.getString(R.string.patternTooShort), draw(3, 4, 5));
        assertEquals(LockPatternView.DisplayMode.Wrong, a.lockPatternView.displayMode);
        assertFalse(nextEnabled());
        draw(0, 1, 2, 4);
        // After 0-1-2-4 is recorded, 0-1-2-5 is refused. Neither this mismatch nor the following
        // too-short try replaces the recorded pattern.
        assertEquals(a.getString(R.string.tryAgain), draw(0, 1, 2, 5));
        assertFalse(nextEnabled());
        assertEquals(a.getString(R.string.patternTooShort), draw(0, 1, 2));
        // the first pattern is still the one to confirm
        assertEquals(a.getString(R.string.patternConfirmed), draw(0, 1, 2, 4));
        assertTrue(nextEnabled());
        // A confirmed pattern is not stored until next is clicked.
        assertFalse(prefs.contains("pass"));
    }

    @Test
    public void patternExtraOpensPatternThemesNext() {
        start(new Intent(RuntimeEnvironment.getApplication(), SetPatternActivity.class).putExtra("pattern", "pattern"));
        // This draws the diagonal 6, 4, 2 and then 5, 8; it is saved as "64258", and the "pattern"
        // extra makes next open PatternThemeActivity.
        draw(6, 4, 2, 5, 8);
        draw(6, 4, 2, 5, 8);
        a.findViewById(R.id.nextButton).performClick();
        assertEquals("64258", prefs.getString("pass", null));
        assertEquals(PatternThemeActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
