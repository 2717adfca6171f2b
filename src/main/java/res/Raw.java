/*
 * Holds the door and shutter sound ids as plain static ints that any class can read.
 */
package res;

import com.example.lockscreen.doorlock.R;

/**
 * Raw resource ids, read from R.
 */
public abstract class Raw {
    public static int doorSound = R.raw.door_sound;
    public static int shutterSound = R.raw.shutter_sound;
}
