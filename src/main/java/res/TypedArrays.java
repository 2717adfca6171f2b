/*
 * Holds the fontThemes array id as a static int taken from R.
 */
package res;

import com.example.lockscreen.doorlock.R;

/**
 * Typed array ids, read from R.
 */
public abstract class TypedArrays {
    public static int fontThemes = R.array.fontThemes;
}
