/*
 * Holds the wrong-pattern and wrong-PIN message ids as static ints taken from R.
 */
package res;

import com.example.lockscreen.doorlock.R;

/**
 * String ids of the lock screen, read from R.
 */
public abstract class Strings {
    public static int wrongPattern = R.string.wrongPattern;
    public static int wrongPin = R.string.wrongPin;
}
