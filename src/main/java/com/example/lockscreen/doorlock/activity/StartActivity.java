/*
 * Main screen of the screen lock: a lock icon turns the ScreenLockService on or off, and two rows
 * open the lock settings and other settings screens. Each of the three click handlers first stores
 * its target in to, then asks PermissionBuilder for notification plus media or storage permissions
 * chosen by SDK level, and on grant checks the draw-over-other-apps permission before acting. When
 * that permission is missing, showEnableOverlayPermissionDialog sends the user to the system
 * overlay settings with request code 1222, and onActivityResult replays the action named in to
 * once the permission is present. The on/off state is stored in LockPreferences and mirrored in
 * isLock and the icon image; start_icon_lock and stop_icon_lock change the service, the icon and
 * the stored flag together.
 */
package com.example.lockscreen.doorlock.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.ui.BannerAds;
import app.ui.LockPreferences;

import com.example.lockscreen.doorlock.MyApplication;
import com.example.lockscreen.doorlock.R;
import com.example.lockscreen.doorlock.reciver.ScreenLockNotification;
import com.example.lockscreen.doorlock.reciver.ScreenLockService;

import java.util.List;

import permissionbase.PermissionCallback;
import permission.PermissionBuilder;
import service.LockManager;

public class StartActivity extends AppCompatActivity {

    public ImageView iv_lock;
    public LinearLayout ll_setting_lock,ll_setting_other;

    public Animation animation;
    /**
     * Static reference, reassigned to the newest instance on every onCreate.
     */
    public static Activity activity;
    /**
     * Cached copy of LockPreferences.isLocked, refreshed in init, in the lock-icon grant callbacks
     * and in activity_resume; stop_icon_lock and start_icon_lock write the preference but not this
     * field, so it can differ from the stored flag in between.
     */
    public boolean isLock = false;
    /**
     * Tags for the three click targets; onActivityResult compares to against them
     * case-insensitively to know which action to replay.
     */
    public String toLock = "lock_settings";

    public String toOther = "other_settings";
    public String toLockOnOff = "service_on_off";

    // Target chosen by the last click, handled again after the overlay permission screen
    public String to = "";

    /**
     * Static, and replaced with a new instance each time init runs.
     */
    public static ScreenLockNotification mNotf;

    /**
     * The layout must be set before init, because init looks up its views with findViewById; the
     * ad banner is attached to the adsView container first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        BannerAds instanceAds = new BannerAds(this);
        instanceAds.load(this);
        instanceAds.showBanner((RelativeLayout) this.findViewById(R.id.adsView), this);

        activity = this;

        init();
    }

    /**
     * Brings the service in line with the stored flag on every creation: stored true calls
     * start_icon_lock, which restarts the service, and stored false calls stop_icon_lock, which
     * stops it and writes false again. The click listeners are wired after that.
     */
    public final void init() {

        animation = AnimationUtils.loadAnimation(this, R.anim.icon_image_button_animation);
        mNotf = new ScreenLockNotification(this);
        iv_lock = (ImageView) findViewById(R.id.iv_lock);

        ll_setting_lock = (LinearLayout) findViewById(R.id.ll_setting_lock);
        ll_setting_other = (LinearLayout) findViewById(R.id.ll_setting_other);

        isLock = LockPreferences.isLocked(this);
        if (isLock) {
            start_icon_lock();
        } else {
            stop_icon_lock();
        }

        // Lock icon acts as a toggle once permissions are granted: stored off goes through
        // activity_resume, which turns the lock on if the overlay permission is present; stored on
        // turns it off directly.
        iv_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                to = toLockOnOff;
                // From SDK 33 the request uses READ_MEDIA_IMAGES in place of the storage
                // permissions; the branches for 30 to 32 and below 30 ask for the same three
                // permissions.
                if (Build.VERSION.SDK_INT >= 33) {

                    PermissionBuilder.create()
                            .permissions(
                                    Manifest.permission.POST_NOTIFICATIONS,
                                    Manifest.permission.READ_MEDIA_IMAGES)

                            .title(getResources().getString(R.string.permission_setting_title))
                            .message(getResources().getString(R.string.permission_setting_message))
                            .confirmText(getResources().getString(R.string.permission_setting_btn_ok))

                            .onRequest(new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    // Reads the stored flag again rather than trusting the cached
                                    // field, so the toggle acts on what LockPreferences holds at
                                    // grant time.
                                    isLock = LockPreferences.isLocked(StartActivity.this);
                                    if (!isLock) {
                                        activity_resume();
                                    }
                                    else {
                                        stop_icon_lock();
                                    }
                                }

                                @Override
                                public void onDenied(List<String> deniedList) {
                                    // A denial is only logged; to keeps its new value, but nothing
                                    // is replayed because no overlay result will arrive.
                                    Log.e("Permission:", "Permission Denied!");
                                }
                            })
                            .start();
                } else if (Build.VERSION.SDK_INT >=30) {

                    PermissionBuilder.create()
                            .permissions(
                                    Manifest.permission.POST_NOTIFICATIONS,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)

                            .title(getResources().getString(R.string.permission_setting_title))
                            .message(getResources().getString(R.string.permission_setting_message))
                            .confirmText(getResources().getString(R.string.permission_setting_btn_ok))

                            .onRequest(new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    isLock = LockPreferences.isLocked(StartActivity.this);
                                    if (!isLock) {
                                        activity_resume();
                                    }
                                    else {
                                        stop_icon_lock();
                                    }
                                }

                                @Override
                                public void onDenied(List<String> deniedList) {
                                    Log.e("Permission:", "Permission Denied!");
                                }
                            })
                            .start();
                } else {
                    PermissionBuilder.create()
                            .permissions(
                                    Manifest.permission.POST_NOTIFICATIONS,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)

                            .title(getResources().getString(R.string.permission_setting_title))
                            .message(getResources().getString(R.string.permission_setting_message))
                            .confirmText(getResources().getString(R.string.permission_setting_btn_ok))

                            .onRequest(new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    isLock = LockPreferences.isLocked(StartActivity.this);
                                    if (!isLock) {
                                        activity_resume();
                                    }
                                    else {
                                        stop_icon_lock();
                                    }
                                }

                                @Override
                                public void onDenied(List<String> deniedList) {
                                    Log.e("Permission:", "Permission Denied!");
                                }
                            })
                            .start();
                }
            }
        });


        // Opening lock settings needs the overlay permission as well; if it is missing, the dialog
        // is shown and onActivityResult opens the screen later because to is already toLock.
        ll_setting_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to = toLock;
                if (Build.VERSION.SDK_INT >= 33) {

                    PermissionBuilder.create()
                            .permissions(
                                    Manifest.permission.POST_NOTIFICATIONS,
                                    Manifest.permission.READ_MEDIA_IMAGES)

                            .title(getResources().getString(R.string.permission_setting_title))
                            .message(getResources().getString(R.string.permission_setting_message))
                            .confirmText(getResources().getString(R.string.permission_setting_btn_ok))

                            .onRequest(new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    // Returning here leaves the navigation to onActivityResult
                                    // after the user comes back from the overlay settings screen.
                                    if (!Settings.canDrawOverlays(StartActivity.this)) {
                                        showEnableOverlayPermissionDialog();
                                        return;
                                    }

                                    lock_settings();
                                }

                                @Override
                                public void onDenied(List<String> deniedList) {
                                    Log.e("Permission:", "Permission Denied!");
                                }
                            })
                            .start();
                } else if (Build.VERSION.SDK_INT >=30) {

                    PermissionBuilder.create()
                            .permissions(
                                    Manifest.permission.POST_NOTIFICATIONS,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)

                            .title(getResources().getString(R.string.permission_setting_title))
                            .message(getResources().getString(R.string.permission_setting_message))
                            .confirmText(getResources().getString(R.string.permission_setting_btn_ok))

                            .onRequest(new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    if (!Settings.canDrawOverlays(StartActivity.this)) {
                                        showEnableOverlayPermissionDialog();
                                        return;
                                    }

                                    lock_settings();
                                }

                                @Override
                                public void onDenied(List<String> deniedList) {
                                    Log.e("Permission:", "Permission Denied!");
                                }
                            })
                            .start();
                } else {
                    PermissionBuilder.create()
                            .permissions(
                                    Manifest.permission.POST_NOTIFICATIONS,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)

                            .title(getResources().getString(R.string.permission_setting_title))
                            .message(getResources().getString(R.string.permission_setting_message))
                            .confirmText(getResources().getString(R.string.permission_setting_btn_ok))

                            .onRequest(new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    if (!Settings.canDrawOverlays(StartActivity.this)) {
                                        showEnableOverlayPermissionDialog();
                                        return;
                                    }

                                    lock_settings();
                                }

                                @Override
                                public void onDenied(List<String> deniedList) {
                                    Log.e("Permission:", "Permission Denied!");
                                }
                            })
                            .start();
                }
            }
        });

        // Same flow as the lock settings row, but with to set to toOther and other_settings as the
        // final step.
        ll_setting_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to = toOther;
                if (Build.VERSION.SDK_INT >= 33) {

                    PermissionBuilder.create()
                            .permissions(
                                    Manifest.permission.POST_NOTIFICATIONS,
                                    Manifest.permission.READ_MEDIA_IMAGES)

                            .title(getResources().getString(R.string.permission_setting_title))
                            .message(getResources().getString(R.string.permission_setting_message))
                            .confirmText(getResources().getString(R.string.permission_setting_btn_ok))

                            .onRequest(new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    // Without the overlay permission the screen opens only after a
                                    // later result with code 1222 finds the permission granted.
                                    if (!Settings.canDrawOverlays(StartActivity.this)) {
                                        showEnableOverlayPermissionDialog();
                                        return;
                                    }

                                    other_settings();
                                }

                                @Override
                                public void onDenied(List<String> deniedList) {
                                    Log.e("Permission:", "Permission Denied!");
                                }
                            })
                            .start();
                } else if (Build.VERSION.SDK_INT >=30) {

                    PermissionBuilder.create()
                            .permissions(
                                    Manifest.permission.POST_NOTIFICATIONS,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)

                            .title(getResources().getString(R.string.permission_setting_title))
                            .message(getResources().getString(R.string.permission_setting_message))
                            .confirmText(getResources().getString(R.string.permission_setting_btn_ok))

                            .onRequest(new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    if (!Settings.canDrawOverlays(StartActivity.this)) {
                                        showEnableOverlayPermissionDialog();
                                        return;
                                    }

                                    other_settings();
                                }

                                @Override
                                public void onDenied(List<String> deniedList) {
                                    Log.e("Permission:", "Permission Denied!");
                                }
                            })
                            .start();
                } else {
                    PermissionBuilder.create()
                            .permissions(
                                    Manifest.permission.POST_NOTIFICATIONS,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)

                            .title(getResources().getString(R.string.permission_setting_title))
                            .message(getResources().getString(R.string.permission_setting_message))
                            .confirmText(getResources().getString(R.string.permission_setting_btn_ok))

                            .onRequest(new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    if (!Settings.canDrawOverlays(StartActivity.this)) {
                                        showEnableOverlayPermissionDialog();
                                        return;
                                    }

                                    other_settings();
                                }

                                @Override
                                public void onDenied(List<String> deniedList) {
                                    Log.e("Permission:", "Permission Denied!");
                                }
                            })
                            .start();
                }
            }
        });
    }

    /**
     * Reached only from the lock-icon grant callbacks when the stored flag is off. Example:
     * overlay missing and service not running, so the icon turns off, false is stored and the
     * dialog opens; overlay missing but service running, so only the dialog opens and the state is
     * left alone; overlay present, so the flag is re-read and the lock turns on if it is still
     * false.
     */
    public final void activity_resume() {
        if (!Settings.canDrawOverlays(this)) {
            // Without the overlay permission the lock is shown as off until it is granted
            if (!isServiceRunning()) {
                iv_lock.setImageResource(R.drawable.icon_lock_off);
                isLock = false;
                LockPreferences.setLocked(false, StartActivity.this);
            }
            showEnableOverlayPermissionDialog();
        } else if (!(isLock = LockPreferences.isLocked(this))) {
            start_icon_lock();
        } else {
            stop_icon_lock();
        }
    }

    /**
     * Opens LockSettingsActivity on top of this screen, either straight from a grant callback or
     * replayed from onActivityResult.
     */
    public final void lock_settings() {
        Intent lockSettings = new Intent(StartActivity.this, LockSettingsActivity.class);
        startActivity(lockSettings);
    }

    public final void other_settings() {
        Intent otherSettings = new Intent(StartActivity.this, OtherSettingsActivity.class);
        startActivity(otherSettings);
    }

    public final void showEnableOverlayPermissionDialog() {
        Dialog dialog = new Dialog(this, R.style.dialogCustom);
        // requestWindowFeature has to come before setContentView, or the dialog window rejects it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_overlay_permission);

        Button btnAllow = dialog.findViewById(R.id.btnAllow);
        btnAllow.setOnClickListener(view -> {
            dialog.dismiss();
            // The package URI opens the overlay setting for this app, and 1222 is the request code
            // that onActivityResult matches.
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()))
                    , 1222);
        });

        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        // Cancel only closes the dialog; to keeps its value, but no result with code 1222 comes
        // back, so nothing is replayed.
        btnCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Stops the service, shows the off icon and stores false; isLock is left as it was.
     */
    public final void stop_icon_lock() {
        final Intent startLockServerIntent = new Intent(getApplicationContext(), ScreenLockService.class);
        stopService(startLockServerIntent);
        iv_lock.setImageResource(R.drawable.icon_lock_off);
        LockPreferences.setLocked(false, this);
    }

    /**
     * Shows the on icon, restarts the service through ensureServiceRunning, calls start and then
     * stop on the LockManager singleton with the application context, and finally stores true.
     */
    public final void start_icon_lock() {
        iv_lock.setImageResource(R.drawable.icon_lock_onn);

        ensureServiceRunning();

        LockManager.getInstance().with(MyApplication.getAppContext()).start();
        LockManager.getInstance().with(MyApplication.getAppContext()).stop();

        LockPreferences.setLocked(true, this);
    }

    /**
     * Scans the running-service list for an entry whose class name matches ScreenLockService;
     * Integer.MAX_VALUE as the limit keeps the list from being cut short, and an empty list gives
     * false.
     */
    public final boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ScreenLockService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Restarts the service by stopping it first, so a running instance is replaced rather than
     * reused.
     */
    public void ensureServiceRunning() {
        try {
            final Intent serviceIntent = new Intent(this, ScreenLockService.class);

            stopService(serviceIntent); // Dừng nếu đang chạy

            if (isServiceRunning()) return; // Nếu dừng không thành công, không khởi động lại

            // From Android O a service started from the app must go through
            // startForegroundService; the call is posted to the main looper, so it runs after the
            // current message finishes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                new Handler(Looper.getMainLooper()).post(() ->
                        ContextCompat.startForegroundService(this, serviceIntent)
                );
            } else {
                // Below O a plain startService is used.
                startService(serviceIntent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Nothing is refreshed on resume; the icon shows what init and the click handlers last set.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Decides by reading canDrawOverlays again rather than resultCode, so a return without
     * granting the permission does nothing. Example: the user taps the lock icon, the dialog
     * opens, and the user grants the permission; to equals toLockOnOff, so the lock turns on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1222:

                if (Settings.canDrawOverlays(this)) {

                    if (to.equalsIgnoreCase(toLockOnOff)) {
                        // A running service is stopped first; start_icon_lock then stops and
                        // restarts it again through ensureServiceRunning.
                        if (isServiceRunning()) {
                            stop_icon_lock();
                        }

                        start_icon_lock();
                    } else if (to.equalsIgnoreCase(toLock)) {
                        lock_settings();
                    } else if (to.equalsIgnoreCase(this.toOther)) {
                        other_settings();
                    }

                }
                break;
            // Request codes other than 1222 are passed to the superclass.
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * finishAffinity closes this activity and every activity under it in the task with the same
     * affinity, so Back leaves the app instead of returning to earlier screens.
     */
    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
