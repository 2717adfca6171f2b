/*
 * Turns a finger stroke over nine dots into an ordered list of cells and reports it through
 * OnPatternListener. A touch down on a dot starts a new attempt and clears the old one. Each move
 * adds every newly reached dot once. Lifting the finger hands the pattern to onPatternDetected,
 * and a cancel discards it through clearPattern. onDraw reads the same pattern, the selected grid
 * and the touch point to draw the connecting path and the dots in the theme or error colour.
 */
package com.example.lockscreen.doorlock.utill;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.example.lockscreen.doorlock.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 3x3 grid of dots joined in one stroke to draw an unlock pattern. The cells share the padded
 * content area equally: the centre of (row, column) is at paddingLeft + (column + 0.5) *
 * cellWidth, paddingTop + (row + 0.5) * cellHeight, and a touch within getHitRadius() of a centre
 * reaches that cell.
 */
public class LockPatternView extends View {

    /**
     * onPatternStart always comes before the first onPatternCellAdded of an attempt.
     * onPatternDetected follows on lift, and onPatternCleared follows on a cancel or an explicit
     * clearPattern.
     */
    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List pattern, MotionEvent event);

        void onPatternDetected(List pattern);
    }

    /** Correct draws in the pattern theme's colour, Wrong in the error colour. */
    public enum DisplayMode {
        Correct, Wrong
    }

    /** One dot of the grid. A pattern is a list of these in the order they were reached. */
    public static class Cell {
        /**
         * Cell defines no equals, and every hit creates a new Cell, so compare row and column
         * rather than the objects.
         */
        public final int row;
        public final int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    public OnPatternListener listener;
    /** The current pattern in order. This same list is handed to the listener. */
    public final ArrayList<Cell> pattern = new ArrayList<>();
    /** selected[row][column] is true once the cell is in the pattern, so it is added only once. */
    public final boolean[][] selected = new boolean[3][3];
    /**
     * Reset to Correct at every new attempt and by clearPattern. Within this view, only
     * setDisplayMode can set Wrong.
     */
    public DisplayMode displayMode = DisplayMode.Correct;
    /** When true, the path and the reached dots are not shown, so onlookers cannot follow. */
    public boolean inStealthMode = false;
    /**
     * When true, each added cell triggers a virtual-key haptic pulse.
     */
    public boolean tactileFeedbackEnabled = true;
    /** True from a touch down on a cell until that touch ends. */
    public boolean patternInProgress = false;
    /** The finger's last position, where the path's loose end is drawn while tracing. */
    public float touchX, touchY;
    /**
     * Read once at construction, so a later theme change only affects views created afterwards.
     */
    public final int themeColor;
    public final int wrongColor;
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // "PatternType" is the theme picked in PatternThemeActivity, an index into the colours.
        int patternType = PreferenceManager.getDefaultSharedPreferences(context).getInt("PatternType", 0);
        // The stored index must lie within patternThemeColors, or building the view throws.
        themeColor = getResources().getIntArray(R.array.patternThemeColors)[patternType];
        wrongColor = context.getColor(R.color.patternWrong);
        // Round caps and joins smooth the corners where path segments meet at the dots.
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    /** Empties the pattern and returns to Correct, then tells the listener. */
    public void clearPattern() {
        // The listener is told after the state is reset, so it sees an empty pattern.
        resetCells();
        displayMode = DisplayMode.Correct;
        if (listener != null) {
            listener.onPatternCleared();
        }
        invalidate();
    }

    public float getCellWidth() {
        // Example: a width of 330 with 15 of padding on each side gives cells 100 wide.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    public float getCellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    public float getCenterX(int column) {
        // With those numbers, the centre of column 2 is at 15 + 2.5 * 100 = 265.
        return getPaddingLeft() + (column + 0.5f) * getCellWidth();
    }

    public float getCenterY(int row) {
        return getPaddingTop() + (row + 0.5f) * getCellHeight();
    }

    /** A third of the smaller cell side, so the gaps between dots reach no cell. */
    public float getHitRadius() {
        // Example: 100x100 cells give a radius of about 33.3, which leaves about 33 pixels between
        // neighbouring hit circles.
        return Math.min(getCellWidth(), getCellHeight()) / 3f;
    }

    /** The cell whose hit circle holds (x, y), or null when the point is near no dot. */
    public Cell cellAt(float x, float y) {
        // floor is used instead of a cast, so a point just left of or above the padding gives -1
        // rather than 0 and is rejected.
        int column = (int) Math.floor((x - getPaddingLeft()) / getCellWidth());
        int row = (int) Math.floor((y - getPaddingTop()) / getCellHeight());
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        // Being inside the cell is not enough, the point must also lie within the hit circle.
        // Example: a point 40 pixels from a centre, with a radius of 33.3, gives null.
        if (Math.hypot(x - getCenterX(column), y - getCenterY(row)) > getHitRadius()) {
            return null;
        }
        return new Cell(row, column);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                Cell cell = cellAt(event.getX(), event.getY());
                if (cell == null) {
                    // Returning false on ACTION_DOWN means this view gets no more events for the
                    // gesture, so a miss cannot turn into a pattern later.
                    return false;
                }
                // A new attempt replaces whatever is still shown from the last one.
                resetCells();
                displayMode = DisplayMode.Correct;
                patternInProgress = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                // Called directly, because the grid was just cleared and the cell cannot be a
                // duplicate.
                addCell(cell, event);
                touchX = event.getX();
                touchY = event.getY();
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (!patternInProgress) {
                    return false;
                }
                // A fast finger can pass a dot between two move events, so the batched points
                // are checked too.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addCellAt(event.getHistoricalX(i), event.getHistoricalY(i), event);
                }
                // Historical points are checked first, so cells keep the order the finger passed
                // them.
                addCellAt(event.getX(), event.getY(), event);
                touchX = event.getX();
                touchY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (patternInProgress) {
                    patternInProgress = false;
                    if (listener != null) {
                        // The listener gets the live list, which is cleared by the next touch down
                        // or by clearPattern.
                        listener.onPatternDetected(pattern);
                    }
                    invalidate();
                }
                // An up is consumed even when no attempt is running.
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A parent took the touch (the pager starting a swipe), so the attempt is dropped.
                if (patternInProgress) {
                    patternInProgress = false;
                    clearPattern();
                }
                return true;
            default:
                // Any other action, such as an extra pointer, is not consumed.
                return false;
        }
    }

    public void addCellAt(float x, float y, MotionEvent event) {
        Cell cell = cellAt(x, y);
        // selected prevents a cell from being added twice, so a pattern holds at most nine cells.
        if (cell != null && !selected[cell.row][cell.column]) {
            addCell(cell, event);
        }
    }

    public void addCell(Cell cell, MotionEvent event) {
        // The grid flag is set before the listener runs, so the listener already sees the cell as
        // taken.
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (listener != null) {
            listener.onPatternCellAdded(pattern, event);
        }
    }

    /** Empties the pattern without telling the listener. */
    public void resetCells() {
        pattern.clear();
        for (boolean[] row : selected) {
            Arrays.fill(row, false);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Wrong mode recolours both the path and the dots.
        int color = displayMode == DisplayMode.Wrong ? wrongColor : themeColor;
        // Dots are a third of the hit radius. Example: a radius of 33.3 gives dots of about 11.1
        // and a stroke width of about 11.1.
        float dotRadius = getHitRadius() / 3f;
        dotPaint.setColor(color);
        pathPaint.setColor(color);
        pathPaint.setStrokeWidth(dotRadius);

        if (!inStealthMode && !pattern.isEmpty()) {
            // rewind empties the path but keeps its storage for reuse on every frame.
            path.rewind();
            Cell first = pattern.get(0);
            path.moveTo(getCenterX(first.column), getCenterY(first.row));
            for (int i = 1; i < pattern.size(); i++) {
                Cell cell = pattern.get(i);
                path.lineTo(getCenterX(cell.column), getCenterY(cell.row));
            }
            // Only while tracing does the path run on to the finger. After the lift it ends at the
            // last dot.
            if (patternInProgress) {
                path.lineTo(touchX, touchY);
            }
            canvas.drawPath(path, pathPaint);
        }

        // Reached dots are drawn twice as large, unless the pattern is hidden.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // So in stealth mode all nine dots look the same.
                boolean big = !inStealthMode && selected[row][column];
                canvas.drawCircle(getCenterX(column), getCenterY(row), big ? dotRadius * 2 : dotRadius, dotPaint);
            }
        }
    }
}
