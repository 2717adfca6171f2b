/*
 * Runs LockActivity under Robolectric with preferences written before each start and checks swipe,
 * PIN, pattern, door type, PIN theme, clock and wallpaper behaviour. setUp lets the overlay
 * permission check pass, gives every media player a 60 s duration and records the shadow of each
 * player created. It also diverts AsyncTask work into a list, so delayed resets run only when a
 * test calls runBackground. The helpers drive input through rootView and the paused main looper.
 * swipe and settle move the ViewPager by drawing frames, trace draws a pattern over cell centres,
 * press clicks keypad buttons found by id name, and assertOpened advances the clock and checks
 * whether the activity finished.
 */
package com.example.lockscreen.doorlock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.example.lockscreen.doorlock.R;
import com.example.lockscreen.doorlock.utill.LockPatternView;
import com.example.lockscreen.doorlock.utill.LockPatternView.Cell;
import com.example.lockscreen.doorlock.utill.PatternUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {
    /**
     * Queue that replaces the AsyncTask executor; tasks wait here until runBackground.
     */
    private final List<Runnable> background = new ArrayList<>();
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * The original default zone, restored in tearDown because clockFollowsFormatAndFont replaces
     * it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * One editor per test. Puts accumulate and start commits them, so a later start in the same
     * test sees the earlier values plus any new changes.
     */
    private SharedPreferences.Editor prefs;

    @Before
    public void setUp() {
        ShadowSettings.setCanDrawOverlays(true);
        // Every source gets a 60000 ms duration and zero preparation delay, whatever the source
        // is.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Executor's single method takes a Runnable, so background::add queues each task instead
        // of running it.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private LockActivity start() {
        // commit is synchronous, so onCreate during setup reads the values.
        prefs.commit();
        return Robolectric.buildActivity(LockActivity.class).setup().get();
    }

    /** Swipes to the lock page: a finger drags across the clock page, then the pager settles. */
    private static void swipe(LockActivity a) {
        int w = a.rootView.getWidth(), y = a.rootView.getHeight() / 2;
        settle(a, () -> {
            for (int i = 0; i <= 10; i++) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN
                        : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                // x runs from 0.1w to 0.9w in steps of 0.08w over 200 ms. For example, at w = 320
                // the finger moves from 32 to 288 px, a rightward drag towards page 0.
                a.rootView.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, action, w * (1 + i * 0.8f) / 10, y, 0));
            }
        });
        // The activity starts on page 1, so ending on page 0 proves the swipe went through.
        assertEquals(0, a.pager.getCurrentItem());
    }

    /** Starts a page change, then draws the pager, which scrolls as it is drawn, until it settles. */
    private static void settle(LockActivity a, Runnable change) {
        // A one-element array lets the anonymous listener write a value the loop can read.
        boolean[] settled = {false};
        a.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Becomes true only on SCROLL_STATE_IDLE, and any later dragging or settling state
                // sets it false again.
                settled[0] = state == ViewPager.SCROLL_STATE_IDLE;
            }
        });
        change.run();
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        // At most 50 frames of 20 ms, that is 1 s of looper time; the assertTrue below fails if
        // the pager has not settled by then.
        for (int i = 0; i < 50 && !settled[0]; i++) {
            a.rootView.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(settled[0]);
    }

    /** Lets the looper clock run the handle turn and the door animation (about 1.8 s). */
    private static void assertOpened(LockActivity a, boolean opened) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // An opened door means the activity is finishing and its root view has been removed; a
        // shut door means neither has happened.
        assertEquals(opened, a.isFinishing());
        assertEquals(!opened, a.rootView.isAttachedToWindow());
    }

    private void runBackground() {
        // Runs queued tasks on the test thread. Clearing the list stops them from running twice,
        // and the idle then runs whatever they posted to the main looper.
        background.forEach(Runnable::run);
        background.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int res(ImageView v) {
        // The resource id the drawable was created from, so it can be compared with R.drawable
        // constants.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** Where the view's last animation leaves it: {dx, dy}. */
    private static List<Float> shift(View v) {
        List<Animation> all = shadowOf(v).getAnimations();
        // Uses the last animation only, and throws if the view has none.
        Animation anim = all.get(all.size() - 1);
        Transformation t = new Transformation();
        // Evaluates the animation at its end time. Matrix values 2 and 5 are the x and y
        // translations; for example, a door slid right by its width gives [width, 0].
        anim.getTransformation(anim.getStartTime() + anim.getDuration(), t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        return Arrays.asList(m[2], m[5]);
    }

    private static void trace(LockActivity a, int... cells) {
        LockPatternView v = a.patternView;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Cells are numbered row by row from 0 to 8, so cell 4 is column 1, row 1. The loop runs
        // length+1 times: DOWN on the first cell, MOVE through the others, and UP on the last cell
        // again. cells must not be empty.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Window coordinates are the view's position in the window plus the cell centre inside
            // it.
            a.rootView.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, action,
                    at[0] + v.getCenterX(cell % 3), at[1] + v.getCenterY(cell / 3), 0));
        }
    }

    private void press(LockActivity a, String keys) {
        for (char key : keys.toCharArray()) {
            // '<' is the delete key; any other character looks up "keyButton" plus that character
            // by name. An unknown name yields id 0 and a null view, so the click throws.
            int id = key == '<' ? R.id.deleteButton
                    : a.getResources().getIdentifier("keyButton" + key, "id", a.getPackageName());
            a.rootView.findViewById(id).performClick();
        }
    }

    @Test
    public void swipeWithoutLockTurnsHandleAndOpensDoor() {
        LockActivity a = start();
        assertTrue(a.rootView.isAttachedToWindow());
        // The clock page is item 1, and the PIN hint stays hidden when no lock is set.
        assertEquals(1, a.pager.getCurrentItem());
        assertEquals(View.GONE, a.pinHintLayout.getVisibility());

        swipe(a);
        assertOpened(a, true);
        // doorImage1 ends up with two animations by the time the door has opened.
        assertEquals(2, shadowOf(a.doorImage1).getAnimations().size());
    }

    @Test
    public void rightPinOpensDoor() {
        // "2" = 1 is the PIN lock type, and "p" holds the PIN.
        prefs.putInt("2", 1).putString("p", "0427");
        LockActivity a = start();
        press(a, "0427");
        assertOpened(a, true);
    }

    @Test
    public void wrongPinLocksKeysUntilResetAndDeleteEdits() {
        prefs.putInt("2", 1).putString("p", "1234");
        LockActivity a = start();
        // Typing three digits and deleting one leaves "12": dot 1 is filled and dot 2 is empty.
        press(a, "123<");
        assertEquals("12", a.pinInput);
        assertEquals(R.drawable.dot_filled, res(a.pinDots[1]));
        assertEquals(R.drawable.dot_empty, res(a.pinDots[2]));

        // Two more digits make "1256", which is wrong against "1234".
        press(a, "56");
        assertEquals(a.getString(R.string.wrongPin), a.statusText.getText().toString());
        // While the wrong PIN is shown, digits and delete change nothing: the input stays "1256"
        // and the fourth dot stays filled.
        press(a, "7<1");
        assertEquals("1256", a.pinInput);
        assertEquals(R.drawable.dot_filled, res(a.pinDots[3]));

        // The queued reset runs only now and clears the status, the input and all the dots.
        runBackground();
        assertEquals("", a.statusText.getText().toString());
        assertEquals("", a.pinInput);
        for (ImageView dot : a.pinDots) {
            assertEquals(R.drawable.dot_empty, res(dot));
        }
        swipe(a);
        // Delete with an empty input returns the pager to the clock page instead of opening the
        // door.
        press(a, "<");
        assertEquals(1, a.pager.getCurrentItem());
        assertOpened(a, false);
    }

    @Test
    public void rightPatternOpensDoorInStealth() {
        // "2" = 2 is the pattern lock type, and "visbilty" false turns on stealth mode. The stored
        // cells are 0, 1, 2 and 4 in trace's numbering.
        prefs.putInt("2", 2).putBoolean("visbilty", false).putString("pass", PatternUtils.patternToString(
                Arrays.asList(new Cell(0, 0), new Cell(0, 1), new Cell(0, 2), new Cell(1, 1))));
        LockActivity a = start();
        assertTrue(a.patternView.inStealthMode);
        swipe(a);
        // Back returns to the clock page, from where a swipe still reaches the pattern.
        settle(a, () -> a.patternLayout.findViewById(R.id.deleteButton).performClick());
        assertEquals(1, a.pager.getCurrentItem());
        swipe(a);
        trace(a, 0, 1, 2, 4);
        // The pattern layout is hidden as soon as the right pattern is traced, before the door
        // finishes opening.
        assertEquals(View.GONE, a.patternLayout.getVisibility());
        assertOpened(a, true);
    }

    @Test
    public void wrongOrShortPatternKeepsDoorShut() {
        prefs.putInt("2", 2).putString("pass", "0124");
        LockActivity a = start();
        swipe(a);
        // A full but wrong pattern shows wrongPattern and clears the drawn cells at once;
        // runBackground then clears the message.
        trace(a, 0, 3, 6, 7);
        assertEquals(a.getString(R.string.wrongPattern), a.patternStatusText.getText().toString());
        assertTrue(a.patternView.pattern.isEmpty());
        runBackground();
        assertEquals("", a.patternStatusText.getText().toString());

        // A three-cell pattern shows the Wrong display mode, keeps its cells and queues no
        // background reset.
        trace(a, 0, 1, 2);
        assertEquals(LockPatternView.DisplayMode.Wrong, a.patternView.displayMode);
        assertEquals(3, a.patternView.pattern.size());
        assertTrue(background.isEmpty());
        assertOpened(a, false);
    }

    @Test
    public void doorTypeSetsArtAnimationAndSound() {
        // TYPE 1 with "sd3" shows single_door_3. The door frame slides right by its own width, and
        // the first player plays door_sound.
        prefs.putInt("TYPE", 1).putString("DOOR", "sd3");
        LockActivity a = start();
        assertEquals(R.drawable.single_door_3, res(a.doorRightImage));
        swipe(a);
        assertOpened(a, true);
        assertEquals(2, shadowOf(a.doorImage1).getAnimations().size());
        assertEquals(Arrays.asList((float) a.doorFrame.getWidth(), 0f), shift(a.doorFrame));
        assertEquals(R.raw.door_sound, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // Keys not put again keep their earlier values. With "sound" false no new player is
        // created, so the list still holds only the first one.
        prefs.putInt("TYPE", 2).putString("DOOR", "dd5").putBoolean("sound", false);
        a = start();
        assertEquals(View.VISIBLE, a.doorTypeTwoLayout.getVisibility());
        assertEquals(R.drawable.double_door_left_5, res(a.doorLeftImage));
        swipe(a);
        assertOpened(a, true);
        assertEquals(2, shadowOf(a.doorImage2).getAnimations().size());
        // With TYPE 2, the left panel slides left by its own width.
        assertEquals(Arrays.asList((float) -a.leftPanel.getWidth(), 0f), shift(a.leftPanel));
        assertEquals(1, players.size());

        // With TYPE 3, doorImage1 is hidden and the frame slides up by its height; the second
        // player plays shutter_sound.
        prefs.putInt("TYPE", 3).putString("DOOR", "sh7").putBoolean("sound", true);
        a = start();
        assertEquals(R.drawable.shutter_7, res(a.doorRightImage));
        assertEquals(View.GONE, a.doorImage1.getVisibility());
        swipe(a);
        assertOpened(a, true);
        assertEquals(2, shadowOf(a.doorImage3).getAnimations().size());
        assertEquals(Arrays.asList(0f, (float) -a.doorFrame.getHeight()), shift(a.doorFrame));
        assertEquals(R.raw.shutter_sound, players.get(1).getSourceResId());

        // TYPE 7 with "sd4" shows single_door_1 and single_door_handle_1 and keeps the double-door
        // layout hidden.
        prefs.putInt("TYPE", 7).putString("DOOR", "sd4");
        a = start();
        assertEquals(R.drawable.single_door_1, res(a.doorRightImage));
        assertEquals(R.drawable.single_door_handle_1, res(a.doorImage1));
        assertEquals(View.GONE, a.doorTypeTwoLayout.getVisibility());
        swipe(a);
        assertOpened(a, true);
    }

    @Test
    public void pinThemeColoursEveryKey() {
        // The test expects PinType 3 to give every key the pin_theme_4 background and the label
        // colour below.
        prefs.putInt("2", 1).putInt("PinType", 3);
        LockActivity a = start();
        for (int i = 0; i < 10; i++) {
            View key = a.rootView.findViewById(a.getResources().getIdentifier("keyButton" + i, "id", a.getPackageName()));
            TextView label = a.rootView.findViewById(a.getResources().getIdentifier("keypadLabel" + i, "id", a.getPackageName()));
            assertEquals(R.drawable.pin_theme_4, shadowOf(key.getBackground()).getCreatedFromResId());
            assertEquals(Color.parseColor("#fefd3f"), label.getCurrentTextColor());
        }
    }

    @Test
    public void clockFollowsFormatAndFont() {
        // Current UTC minute of the day. The offset moves local time to about 00:30; for example,
        // at 13:10 UTC minute is 790, and (30 − 790 + 1440) % 1440 gives +680 minutes, that is
        // 00:30.
        long minute = System.currentTimeMillis() / 60000 % 1440;
        TimeZone.setDefault(new SimpleTimeZone((int) ((30 - minute + 1440) % 1440) * 60000, "T"));
        prefs.putBoolean("format", true).putInt("BRALATRA", 2);
        LockActivity a = start();
        TextView time = a.rootView.findViewById(R.id.timeText);
        // "format" true gives a 24-hour clock with an empty AM/PM field.
        assertTrue(time.getText().toString().startsWith("00:"));
        assertEquals("", ((TextView) a.rootView.findViewById(R.id.amPmText)).getText().toString());
        // assertSame needs the clock's typeface to be the very instance that ResourcesCompat
        // returns for the font that "BRALATRA" = 2 selects.
        assertSame(ResourcesCompat.getFont(a, R.font.dejavu_serif_condensed_bold), time.getTypeface());

        prefs.putBoolean("format", false);
        a = start();
        // In 12-hour format, 00:30 reads as 12:30 AM.
        assertTrue(((TextView) a.rootView.findViewById(R.id.timeText)).getText().toString().startsWith("12:"));
        assertEquals("AM", ((TextView) a.rootView.findViewById(R.id.amPmText)).getText().toString());
    }

    @Test
    public void storedWallpaperShowsBehindPager() {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Stored the way CropActivity stores its crop: the "bg" marker plus a Base64 JPEG in
        // "bgg".
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        prefs.putInt("bg", 31).putString("bgg", Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT));
        LockActivity a = start();
        Bitmap shown = ((BitmapDrawable) a.containerLayout.getBackground()).getBitmap();
        // The background bitmap keeps the stored 8x6 size.
        assertEquals(8, shown.getWidth());
        assertEquals(6, shown.getHeight());
    }
}
