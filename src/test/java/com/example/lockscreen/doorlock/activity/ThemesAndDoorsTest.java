/*
 * Checks the theme pickers and the door wallpaper screen. Tapping a grid item stores its index and
 * a lock type in default preferences and moves the selection mark. Each door tab maps to a pager
 * page holding a DoorTypes fragment, and a tap there stores the door type and name. The lock
 * button opens LockActivity. The gallery button opens an image picker whose result leads to
 * CropActivity. Background tasks run inline, and queued main-looper work is drained before views
 * are read.
 */
package com.example.lockscreen.doorlock.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.example.lockscreen.doorlock.R;
import com.google.android.material.tabs.TabLayout;
import doors.DoorTypes;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ThemesAndDoorsTest {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void runTasksInline() {
        // Each task's background work runs inside execute(); its result still waits for the main
        // looper, which marked() drains.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static boolean marked(GridView grid, int position) {
        // Idling first applies pending adapter or task updates before the grid's children are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts from the first visible child, so this matches the adapter position
        // only while the grid shows its first item, as it does right after setup.
        return grid.getChildAt(position).findViewById(R.id.selectedIcon).getVisibility() == View.VISIBLE;
    }

    /** Taps the third theme: it is stored with the lock type, and the mark moves from the first. */
    void tapTheme(Class<? extends Activity> c, int gridId, String key, int lockType) {
        GridView grid = Robolectric.buildActivity(c).setup().get().findViewById(gridId);
        assertTrue(marked(grid, 0));
        // The tap goes to child 2 with position 2 and id 2.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals(2, prefs.getInt(key, -1));
        // Key "2" holds the lock type: 1 after a PIN theme and 2 after a pattern theme, the same
        // values the PIN and pattern setters store.
        assertEquals(lockType, prefs.getInt("2", -1));
        assertTrue(marked(grid, 2));
        assertFalse(marked(grid, 0));
    }

    @Test
    public void pinThemeTapStoresThemeAndPinLock() {
        tapTheme(PINThemeActivity.class, R.id.pinThemeGrid, "PinType", 1);
    }

    @Test
    public void patternThemeTapStoresThemeAndPatternLock() {
        tapTheme(PatternThemeActivity.class, R.id.patternThemeGrid, "PatternType", 2);
    }

    @Test
    public void doorTabsShowTheirPagesAndTapsStoreDoor() {
        DoorWallpaperActivity a = Robolectric.buildActivity(DoorWallpaperActivity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        ViewPager pager = a.findViewById(R.id.view_pager);
        String[] titles = {"Single Doors", "Double Doors", "Shutters"};
        String[] doors = {"sd1", "dd7", "sh12"};
        assertEquals(3, tabs.getTabCount());
        // The tabs are visited from last to first, so every select moves the pager, including the
        // final return to tab 0.
        for (int t = 2; t >= 0; t--) {
            assertEquals(titles[t], tabs.getTabAt(t).getText().toString());
            tabs.getTabAt(t).select();
            assertEquals(t, pager.getCurrentItem());
            DoorTypes page = null;
            for (Fragment f : a.getSupportFragmentManager().getFragments())
                if (((DoorTypes) f).type == t + 1) page = (DoorTypes) f;
            GridView grid = page.getView().findViewById(R.id.doorGrid);
            // A door name is a two-letter prefix and a one-based number: "dd7" gives position 6,
            // and "sh12" gives position 11.
            int pos = Integer.parseInt(doors[t].substring(2)) - 1;
            // A null view is passed, so the door is stored from the position alone.
            grid.performItemClick(null, pos, pos);
            // Tab 1, for example, stores TYPE 2 and DOOR "dd7".
            assertEquals(t + 1, prefs.getInt("TYPE", 0));
            assertEquals(doors[t], prefs.getString("DOOR", null));
        }
    }

    @Test
    public void lockAndGalleryButtons() {
        DoorWallpaperActivity a = Robolectric.buildActivity(DoorWallpaperActivity.class).setup().get();
        a.findViewById(R.id.lock_button).performClick();
        Intent lock = shadowOf(a).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        // The lock intent must carry exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, lock.getFlags());
        a.findViewById(R.id.gallery_button).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(a).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // A cancelled pick starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        // A picked image starts CropActivity with the URI as a string in "imageUri".
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(image.toString(), crop.getStringExtra("imageUri"));
    }
}
