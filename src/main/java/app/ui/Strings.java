/*
 * Holds the string ids for the lock setup prompts, the lock type names, the dialog buttons and the
 * notification title, so code refers to Strings rather than R.
 */
package app.ui;

import com.example.lockscreen.doorlock.R;

/**
 * String ids, read from R.
 */
public abstract class Strings {
    public static int cancel = R.string.cancel;
    public static int confirmPin = R.string.confirmPin;
    public static int drawPattern = R.string.drawPattern;
    public static int drawingPattern = R.string.drawingPattern;
    public static int enterPin = R.string.enterPin;
    public static int lockTypeNone = R.string.lockTypeNone;
    public static int lockTypePattern = R.string.lockTypePattern;
    public static int lockTypePin = R.string.lockTypePin;
    public static int next = R.string.next;
    public static int notificationTitle = R.string.notificationTitle;
    public static int patternConfirmed = R.string.patternConfirmed;
    public static int patternRecorded = R.string.patternRecorded;
    public static int patternTooShort = R.string.patternTooShort;
    public static int pinMismatch = R.string.pinMismatch;
    public static int retry = R.string.retry;
    public static int tryAgain = R.string.tryAgain;
}
