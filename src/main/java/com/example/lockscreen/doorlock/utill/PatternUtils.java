/*
 * Encodes a pattern's cells, in drawing order, as a single string of digits.
 */
package com.example.lockscreen.doorlock.utill;

import java.util.List;

/**
 * The text form of a pattern, as stored under "pass".
 */
public class PatternUtils {

    /**
     * One digit, row * 3 + column, per cell in drawing order. The Z shape across the grid reads
     * "0124678", and an empty pattern reads "".
     */
    public static String patternToString(List pattern) {
        StringBuilder text = new StringBuilder();
        for (Object item : pattern) {
            // Every item must be a LockPatternView.Cell, or this cast throws ClassCastException.
            LockPatternView.Cell cell = (LockPatternView.Cell) item;
            text.append(cell.row * 3 + cell.column);
        }
        return text.toString();
    }
}
