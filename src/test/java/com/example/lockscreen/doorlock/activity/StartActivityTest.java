/*
 * Covers StartActivity, the launcher screen whose lock icon turns the screen lock on and off.
 * Turning the lock on needs two runtime permissions and the overlay permission. The tests grant or
 * withhold these through Robolectric shadows and follow each route: the permission request
 * activity, the overlay dialog, and the overlay settings result. What they observe is the "lock"
 * boolean in default preferences, the icon resource, and whether ScreenLockService is started or
 * stopped. reset() runs before each test and gives every test the same empty static state.
 */
package com.example.lockscreen.doorlock.activity;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.example.lockscreen.doorlock.R;
import com.example.lockscreen.doorlock.reciver.ScreenLockService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import permission.PermissionBuilder;
import permission.PermissionRequestActivity;
import service.LockManager;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    Application app;
    SharedPreferences prefs;

    @Before
    public void reset() {
        // Static fields keep their values between tests in the same Robolectric sandbox, so they
        // are put back to null here.
        StartActivity.mNotf = null;
        LockManager.instance = null;
        PermissionBuilder.pending = null;
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The overlay permission starts off in every test; tests that need it turn it on
        // themselves.
        ShadowSettings.setCanDrawOverlays(false);
    }

    StartActivity launch() {
        // The activity is built from the manifest's launcher intent, which also checks that
        // StartActivity is the launcher entry.
        Intent i = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), i.getComponent().getClassName());
        return (StartActivity) Robolectric.buildActivity(StartActivity.class, i).setup().get();
    }

    void grant() {
        // These are the two permissions the tap asks for in permissionRequestDeniedThenGranted.
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS, READ_MEDIA_IMAGES);
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    int icon(StartActivity a) {
        return shadowOf(a.iv_lock.getDrawable()).getCreatedFromResId();
    }

    boolean locked() {
        return prefs.getBoolean("lock", false);
    }

    /** Whether ScreenLockService is started by what runs after the current call returned. */
    boolean startsAfterwards() {
        // Earlier starts are cleared so that only services started by the queued main-looper work,
        // run by idle(), are counted.
        shadowOf(app).clearStartedServices();
        idle();
        boolean found = false;
        for (Intent i : shadowOf(app).getAllStartedServices()) {
            found |= i.getComponent().getClassName().equals(ScreenLockService.class.getName());
        }
        return found;
    }

    String nextActivity(StartActivity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    void click(StartActivity a, int id) {
        a.findViewById(id).performClick();
    }

    @Test
    public void launcherShowsStoredLockState() {
        prefs.edit().putBoolean("lock", true).commit();
        // A stored true shows the lock-on icon, keeps the flag and starts at least one service as
        // the screen opens.
        assertEquals(R.drawable.icon_lock_onn, icon(launch()));
        assertTrue(locked());
        assertFalse(shadowOf(app).getAllStartedServices().isEmpty());

        prefs.edit().putBoolean("lock", false).commit();
        // The same preference set to false gives the lock-off icon on a new launch.
        assertEquals(R.drawable.icon_lock_off, icon(launch()));
        assertFalse(locked());
    }

    @Test
    public void tapTurnsLockOnThenOff() {
        grant();
        ShadowSettings.setCanDrawOverlays(true);
        StartActivity a = launch();

        click(a, R.id.iv_lock);
        assertTrue(locked());
        assertEquals(R.drawable.icon_lock_onn, icon(a));
        assertTrue(startsAfterwards());

        // This drains the stopped-service queue, so the check after the second tap sees only the
        // stop that the tap itself caused.
        while (shadowOf(app).getNextStoppedService() != null) { }
        click(a, R.id.iv_lock);
        assertFalse(locked());
        assertEquals(R.drawable.icon_lock_off, icon(a));
        // Turning the lock off starts no service and stops ScreenLockService.
        assertFalse(startsAfterwards());
        assertEquals(ScreenLockService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void overlayDialogCancelAllowAndResult() {
        grant();
        StartActivity a = launch();
        ShadowActivity sa = shadowOf(a);

        // Without the overlay permission, a tap shows the dialog instead of locking. Cancel closes
        // it, starts nothing and leaves the lock off.
        click(a, R.id.iv_lock);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.btnCancel).performClick();
        assertFalse(d.isShowing());
        assertNull(sa.getNextStartedActivity());
        assertFalse(locked());

        click(a, R.id.iv_lock);
        d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btnAllow).performClick();
        assertFalse(d.isShowing());
        ShadowActivity.IntentForResult r = sa.getNextStartedActivityForResult();
        // Allow opens the overlay settings screen for this package with request code 1222.
        assertEquals(1222, r.requestCode);
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", r.intent.getAction());
        assertEquals("package:" + app.getPackageName(), r.intent.getDataString());

        // Coming back without the permission changes nothing.
        sa.receiveResult(r.intent, 0, null);
        // Both results carry result code 0. Only the second, delivered after the overlay
        // permission is granted, turns the lock on, so the outcome follows the permission check
        // and not the result code.
        assertFalse(locked());
        assertFalse(startsAfterwards());

        ShadowSettings.setCanDrawOverlays(true);
        sa.receiveResult(r.intent, 0, null);
        assertTrue(locked());
        assertEquals(R.drawable.icon_lock_onn, icon(a));
        assertTrue(startsAfterwards());
    }

    @Test
    public void permissionRequestDeniedThenGranted() {
        ShadowSettings.setCanDrawOverlays(true);
        StartActivity a = launch();
        String[] perms = {POST_NOTIFICATIONS, READ_MEDIA_IMAGES};

        click(a, R.id.iv_lock);
        // The request activity is started from the application context and receives both
        // permissions in its extra.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertArrayEquals(perms, ask.getStringArrayExtra(PermissionRequestActivity.EXTRA_PERMISSIONS));
        Robolectric.buildActivity(PermissionRequestActivity.class, ask).setup().get()
                .onRequestPermissionsResult(1, perms, new int[] {-1, 0});
        assertFalse(locked());
        assertEquals(R.drawable.icon_lock_off, icon(a));
        assertFalse(startsAfterwards());

        click(a, R.id.iv_lock);
        ask = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(PermissionRequestActivity.class, ask).setup().get()
                .onRequestPermissionsResult(1, perms, new int[] {0, 0});
        // With both results 0, the same tap path turns the lock on and starts the service.
        assertTrue(locked());
        assertTrue(startsAfterwards());
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        grant();
        ShadowSettings.setCanDrawOverlays(true);
        StartActivity a = launch();
        // With every permission present, each settings row opens its own screen at once.
        click(a, R.id.ll_setting_lock);
        assertEquals(LockSettingsActivity.class.getName(), nextActivity(a));
        click(a, R.id.ll_setting_other);
        assertEquals(OtherSettingsActivity.class.getName(), nextActivity(a));
    }

    @Test
    public void settingsRowWaitsForOverlayThenOpens() {
        grant();
        StartActivity a = launch();
        ShadowActivity sa = shadowOf(a);
        // For each row, the overlay permission is first withdrawn. The click then opens nothing
        // until Allow is pressed and the overlay result comes back with the permission granted.
        // After that, the row's own screen opens.
        for (int row : new int[] {R.id.ll_setting_lock, R.id.ll_setting_other}) {
            ShadowSettings.setCanDrawOverlays(false);
            click(a, row);
            assertNull(nextActivity(a));
            ShadowDialog.getLatestDialog().findViewById(R.id.btnAllow).performClick();
            Intent overlay = sa.getNextStartedActivity();
            ShadowSettings.setCanDrawOverlays(true);
            // The overlay settings intent is handed back as its own result.
            sa.receiveResult(overlay, 0, null);
            assertEquals(row == R.id.ll_setting_lock ? LockSettingsActivity.class.getName()
                    : OtherSettingsActivity.class.getName(), nextActivity(a));
        }
        // Opening settings through the overlay route never turns the lock on.
        assertFalse(locked());
    }
}
