/*
 * Settings screen for the door lock. On open it asks for the overlay and runtime permissions,
 * wires buttons to the wallpaper, theme, PIN, pattern and preview screens, and offers a lock-type
 * chooser. The chosen type is stored in default SharedPreferences under the int key "2": 0 for
 * none, 1 for PIN and 2 for pattern, matching the chooser's row order. The theme buttons and the
 * chooser treat a "p" still equal to its default "0", or a "pass" still equal to "1", as the cue
 * to open SetPinActivity or SetPatternActivity instead. When LockPreferences reports the lock
 * enabled, onCreate starts and registers the LockManager singleton.
 */
package com.example.lockscreen.doorlock.activity;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.ActivityStyle;
import app.ui.BannerAds;
import app.ui.Ids;
import app.ui.Layouts;
import app.ui.LockPreferences;
import app.ui.Strings;
import app.ui.Styles;

import com.example.lockscreen.doorlock.MyApplication;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import listener.DialogButtonListener;

import service.LockManager;

import java.util.ArrayList;
import java.util.List;

public class LockSettingsActivity extends AppCompatActivity {
    /**
     * Snapshot of LockPreferences.isLocked, taken once in onCreate and not refreshed afterwards;
     * it only decides whether LockManager is started there.
     */
    public boolean lockEnabled;
    /**
     * Editor taken from prefs in onCreate and reused by onLockTypeSelected, where each put is
     * followed by a synchronous commit.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * Assigned in onCreate. The click handlers read it, so they depend on onCreate having run
     * first.
     */
    public SharedPreferences prefs;

    // Queries the app op through reflection; a failed lookup counts as allowed.
    public static boolean isOpPermissionAllowed(Context context) {
        int opAllowed;
        try {
            AppOpsManager mgr = (AppOpsManager) context.getSystemService(APP_OPS_SERVICE);
            // Invokes checkOpNoThrow(op, uid, package) with the fixed op code 10021 and this
            // process's uid, then unboxes the result. A null service, a missing method or a
            // non-Integer return all throw into the catch below.
            opAllowed = ((Integer) mgr.getClass().getMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE, String.class}).invoke(mgr, new Object[]{Integer.valueOf(10021), Integer.valueOf(Process.myUid()), context.getPackageName()})).intValue();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        // Only MODE_ALLOWED passes. Ignored, errored or default modes all return false, which
        // makes onActivityResult open the vendor permission editor.
        if (opAllowed == AppOpsManager.MODE_ALLOWED) {
            return true;
        }
        return false;
    }

    public final void exitActivity() {
        // finish is called first, and ActivityStyle.applyExit then runs against the finishing
        // activity.
        finish();
        ActivityStyle.applyExit(LockSettingsActivity.this);

    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and exitActivity then finishes and applies the
        // ActivityStyle exit step.
        super.onBackPressed();
        exitActivity();

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ActivityStyle.apply runs before setContentView, so whatever it sets is in place when the
        // layout inflates.
        ActivityStyle.apply(this);
        setContentView(Layouts.activityLockSettings);
        BannerAds bannerAds = new BannerAds(LockSettingsActivity.this);
        bannerAds.load(this);
        bannerAds.showBanner((RelativeLayout) findViewById(Ids.adContainer), this);
        // The dialog appears before prefs is assigned. Its only button opens system settings and
        // never reads prefs, so the order is harmless.
        if (!Settings.canDrawOverlays(this)) {
            showOverlayPermissionDialog();
        }
        this.prefs = PreferenceManager.getDefaultSharedPreferences(LockSettingsActivity.this);
        this.prefsEditor = this.prefs.edit();
        requestMissingPermissions();

        this.findViewById(Ids.backButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.findViewById(Ids.wallpaperButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), DoorWallpaperActivity.class));
            }
        });
        this.findViewById(Ids.patternThemeButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;
                // A "pass" still at its default "1" sends the user to SetPatternActivity with the
                // "pattern" extra. Any other value opens the theme grid.
                if (LockSettingsActivity.this.prefs.getString("pass", "1").equals("1")) {

                    intent = new Intent(getApplicationContext(), SetPatternActivity.class);
                    intent.putExtra("pattern", "pattern");

                } else {
                    intent = new Intent(getApplicationContext(), PatternThemeActivity.class);

                }
                startActivity(intent);
            }
        });
        this.findViewById(Ids.pinThemeButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;
                // Same rule for PIN: "p" equal to its default "0" opens SetPinActivity with the
                // "pin" extra, and any other value opens PINThemeActivity.
                if (LockSettingsActivity.this.prefs.getString("p", "0").equals("0")) {

                    intent = new Intent(LockSettingsActivity.this, SetPinActivity.class);

                    intent.putExtra("pin", "pin");
                } else {
                    intent = new Intent(LockSettingsActivity.this, PINThemeActivity.class);

                }
                startActivity(intent);
            }
        });
        this.findViewById(Ids.previewButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The preview is shown only with overlay permission. Without it, the same
                // permission dialog from onCreate is shown again.
                if (Settings.canDrawOverlays(getApplicationContext())) {

                    Intent intent = new Intent(LockSettingsActivity.this, LockActivity.class);
                    // NEW_TASK with CLEAR_TOP clears the activities above an existing
                    // LockActivity in its task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else {
                    showOverlayPermissionDialog();
                }
            }
        });
        this.findViewById(Ids.changePinButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(LockSettingsActivity.this, SetPinActivity.class);
                startActivity(intent);
            }
        });
        this.findViewById(Ids.changePatternButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(LockSettingsActivity.this, SetPatternActivity.class);
                startActivity(intent);
            }
        });
        this.findViewById(Ids.lockTypeButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The row order (none, PIN, pattern) must stay in step with the 0, 1 and 2 values
                // that onLockTypeSelected writes to "2".
                final ArrayAdapter<String> adapter = new ArrayAdapter(LockSettingsActivity.this, android.R.layout.select_dialog_singlechoice);
                adapter.add(getApplicationContext().getString(Strings.lockTypeNone));
                adapter.add(getApplicationContext().getString(Strings.lockTypePin));
                adapter.add(getApplicationContext().getString(Strings.lockTypePattern));
                AlertDialog.Builder builder = new AlertDialog.Builder(LockSettingsActivity.this);
                // The stored "2" value selects the checked row, so it must stay within 0 to 2. The
                // null listener here is overridden by the listener passed to setAdapter below,
                // while the single-choice mode and checked row are kept.
                builder.setSingleChoiceItems(adapter, LockSettingsActivity.this.prefs.getInt("2", 0), null);
                builder.setNegativeButton(Strings.cancel, DialogButtonListener.INSTANCE);
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        LockSettingsActivity.this.onLockTypeSelected(adapter, dialog, which);
                    }
                });
                builder.show();
            }
        });
        // Only an enabled lock starts and registers the LockManager singleton, which is bound to
        // the application context rather than to this activity.
        this.lockEnabled = LockPreferences.isLocked(LockSettingsActivity.this);
        if (this.lockEnabled) {
            LockManager.getInstance().with(MyApplication.getAppContext()).start();
            LockManager.getInstance().with(MyApplication.getAppContext()).register();
        }
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    /**
     * Gathers only those of the two listed permissions that are not yet granted and requests them
     * together with request code 1. When both are granted, no prompt appears.
     */
    public final void requestMissingPermissions() {
        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE};
        List<String> listPermissionNeeded = new ArrayList();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                listPermissionNeeded.add(permission);
            }
        }
        if (!listPermissionNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionNeeded.toArray(new String[listPermissionNeeded.size()]), 1);
        }
    }

    /**
     * A new dialog is built on each call. Outside touches cannot dismiss it, so it closes through
     * its allow button or the back key.
     */
    public void showOverlayPermissionDialog() {
        final Dialog dialog = new Dialog(LockSettingsActivity.this, Styles.dialogTheme);
        dialog.setContentView(Layouts.dialogOverlayPermission);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.findViewById(Ids.allowButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openOverlaySettings(dialog, v);
            }
        });
    }

    public void openOverlaySettings(Dialog dialog, View v) {
        // The package: URI opens the overlay page for this app. Request code 22 is the one that
        // onActivityResult reacts to.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 22);
        dialog.dismiss();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from the overlay page (code 22) is handled, and resultCode is ignored.
        // The check therefore reruns even when the user just backs out.
        if (requestCode == 22) {
            // When Build.MANUFACTURER matches the string checked here and the app op is not
            // allowed, the vendor permission editor is opened for this package with code 21. This
            // method takes no further action for that code.
            if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER) && !isOpPermissionAllowed(LockSettingsActivity.this)) {
                Intent intent_details = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent_details.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent_details.putExtra("extra_pkgname", getPackageName());
                startActivityForResult(intent_details, 21);
            }
        }
    }

    /**
     * Matches the chosen row's label against the three string resources rather than using which
     * directly. None writes 0 at once. PIN writes 1, and pattern writes 2, only when "p" or "pass"
     * has moved off its default; otherwise the set-up screen opens and "2" keeps its old value.
     * For example, picking PIN while "p" is "0" starts SetPinActivity and leaves "2" untouched.
     */
    public void onLockTypeSelected(ArrayAdapter<String> arrayAdapter, DialogInterface dialog, int which) {
        String lockType = arrayAdapter.getItem(which);
        Intent intent;
        if (!lockType.equals(getApplicationContext().getString(Strings.lockTypeNone))) {
            if (lockType.equals(getApplicationContext().getString(Strings.lockTypePin))) {
                if (!this.prefs.getString("p", "0").equals("0")) {

                    this.prefsEditor.putInt("2", 1);
                    this.prefsEditor.commit();

                } else {
                    intent = new Intent(this, SetPinActivity.class);

                    startActivity(intent);
                }
            } else if (lockType.equals(getApplicationContext().getString(Strings.lockTypePattern))) {
                if (!this.prefs.getString("pass", "1").equals("1")) {
                    this.prefsEditor.putInt("2", 2);
                    this.prefsEditor.commit();
                } else {
                    intent = new Intent(getApplicationContext(), SetPatternActivity.class);
                    startActivity(intent);
                }
            }
        } else {
            this.prefsEditor.putInt("2", 0);
            this.prefsEditor.commit();
        }
        // Reached on every branch, so the chooser always closes after a tap.
        dialog.dismiss();
    }
}
