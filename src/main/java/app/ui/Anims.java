/*
 * Gives animation resource ids short static names so other classes need not import R. keyPress is
 * an alias of click, so editing that one animation changes both key presses and clicks.
 */
package app.ui;

import com.example.lockscreen.doorlock.R;

/**
 * Animation ids, read from R. A key press and a click share one animation, as do both shakes.
 */
public abstract class Anims {
    public static int click = R.anim.click;
    public static int closeEnter = R.anim.close_enter;
    public static int closeExit = R.anim.close_exit;
    public static int doorOpen = R.anim.door_open;
    public static int keyPress = R.anim.click;
    public static int leftDoorOpen = R.anim.left_door_open;
    public static int openEnter = R.anim.open_enter;
    public static int openExit = R.anim.open_exit;
    public static int shake = R.anim.shake;
    public static int shutterOpen = R.anim.shutter_open;
    public static int transition_in = R.anim.transition_in;
    public static int transition_out = R.anim.transition_out;
    public static int wrongPin = R.anim.shake;
}
