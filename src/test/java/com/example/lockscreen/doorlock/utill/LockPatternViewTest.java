/*
 * Feeds raw MotionEvents to a LockPatternView laid out by hand at 300 by 300. Touches at 50, 150
 * and 250 fall on the cells of each row and column, so (150, 150) is cell 4. The listener records
 * start, cleared and detected-pattern callbacks in calls, and the last assert checks their order;
 * cell-added callbacks are ignored. The test shows that cells are added at most once, that batched
 * points count, and that a new DOWN or a CANCEL discards the current cells.
 */
package com.example.lockscreen.doorlock.utill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockPatternViewTest {
    private final List<String> calls = new ArrayList<>();

    private static MotionEvent touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0; only the action and position vary.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void touchesBuildOnePatternOfDistinctCells() {
        LockPatternView view = new LockPatternView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 300, 300);
        view.setOnPatternListener(new LockPatternView.OnPatternListener() {
            public void onPatternStart() {
                calls.add("start");
            }

            public void onPatternCleared() {
                calls.add("cleared");
            }

            public void onPatternCellAdded(List pattern, MotionEvent event) {
            }

            public void onPatternDetected(List pattern) {
                calls.add(PatternUtils.patternToString(pattern));
            }
        });
        // Between the dots of cells 0 and 1: no attempt starts.
        assertFalse(view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 50)));

        // A DOWN on cell 0's centre starts an attempt, returns true and records "start".
        assertTrue(view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50)));
        // A fast move: cell 1 only among the batched points, cell 2 the current one.
        MotionEvent move = touch(MotionEvent.ACTION_MOVE, 150, 50);
        // After addBatch, the event's current point is (250, 50), cell 2, and (150, 50) becomes
        // its historical point.
        move.addBatch(10, 250, 50, 1, 1, 0);
        view.onTouchEvent(move);
        // Moving back over cell 1 adds nothing, because it is already in the pattern.
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 50));
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 150));
        // The UP ends the attempt; the cells reached were 0, 1, 2 and then 4 at (150, 150),
        // reported as "0124".
        view.onTouchEvent(touch(MotionEvent.ACTION_UP, 150, 150));

        // A new attempt drops the old cells; a cancel (the pager took the touch) clears it.
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 250, 250));
        // The DOWN on cell 8 starts a fresh pattern holding only that cell.
        assertEquals(1, view.pattern.size());
        view.onTouchEvent(touch(MotionEvent.ACTION_CANCEL, 250, 250));
        assertTrue(view.pattern.isEmpty());
        assertEquals(List.of("start", "0124", "start", "cleared"), calls);
    }
}
