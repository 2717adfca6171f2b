/*
 * Second settings screen: on open it runs the same overlay and runtime permission checks as the
 * lock settings screen, then binds four switches and three buttons. Each switch shows a boolean
 * from default SharedPreferences and writes it back through the shared editor field as soon as it
 * changes. The keys are "format" (default false) and "visbilty", "sound" and "vib" (each default
 * true). The buttons open the platform new-password screen or the clock font picker, or go back.
 * Returning from the overlay settings page can lead on to a vendor permission editor when the app
 * op is still not allowed.
 */
package com.example.lockscreen.doorlock.activity;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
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
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import app.ui.ActivityStyle;
import app.ui.Anims;
import app.ui.BannerAds;
import app.ui.Ids;
import app.ui.Layouts;
import app.ui.Styles;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class OtherSettingsActivity extends AppCompatActivity {
    /**
     * Created in onCreate and shared by the four toggle handlers, each of which puts one key and
     * commits synchronously.
     */
    public SharedPreferences.Editor editor;

    // Queries the app op through reflection; a failed lookup counts as allowed.
    public static boolean isOpPermissionAllowed(Context context) {
        int opAllowed;
        try {
            AppOpsManager mgr = (AppOpsManager) context.getSystemService(APP_OPS_SERVICE);
            // Reflective checkOpNoThrow call with the fixed op code 10021, this uid and this
            // package. Any exception, including a null service or a non-Integer result, is caught
            // below and counted as allowed.
            opAllowed = ((Integer) mgr.getClass().getMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE, String.class}).invoke(mgr, new Object[]{Integer.valueOf(10021), Integer.valueOf(Process.myUid()), context.getPackageName()})).intValue();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        // Any mode other than MODE_ALLOWED returns false, which makes onActivityResult open the
        // vendor editor.
        if (opAllowed == AppOpsManager.MODE_ALLOWED) {
            return true;
        }
        return false;
    }

    public final void exitActivity() {
        finish();
        ActivityStyle.applyExit(OtherSettingsActivity.this);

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
        ActivityStyle.apply(this);
        setContentView(Layouts.activityOtherSettings);
        BannerAds bannerAds = new BannerAds(OtherSettingsActivity.this);
        bannerAds.load(this);
        bannerAds.showBanner((RelativeLayout) findViewById(Ids.adContainer), this);
        // The dialog is shown on every creation while overlay permission is missing, before the
        // preferences are read.
        if (!Settings.canDrawOverlays(this)) {
            showOverlayPermissionDialog();
        }
        SharedPreferences m_sharedPreferences = PreferenceManager.getDefaultSharedPreferences(OtherSettingsActivity.this);
        this.editor = m_sharedPreferences.edit();
        requestMissingPermissions();

        findViewById(Ids.systemLockButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ACTION_SET_NEW_PASSWORD opens the platform screen for the device's own screen
                // lock, and the open animation pair is applied to that transition.
                startActivity(new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD));
                overridePendingTransition(Anims.openEnter, Anims.openExit);
            }
        });
        SwitchCompat formatsc = (SwitchCompat) findViewById(Ids.timeFormatSwitch);
        // setChecked runs before the listener is attached, so showing the stored value does not
        // write it back.
        formatsc.setChecked(m_sharedPreferences.getBoolean("format", false));
        formatsc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                OtherSettingsActivity.this.onFormatToggled(buttonView, isChecked);
            }
        });

        SwitchCompat visbiltysc = (SwitchCompat) findViewById(Ids.visibilitySwitch);
        // The key is spelled "visbilty", and any reader of this preference must use the same
        // spelling. A missing key shows the switch on.
        visbiltysc.setChecked(m_sharedPreferences.getBoolean("visbilty", true));
        visbiltysc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                OtherSettingsActivity.this.onVisibilityToggled(buttonView, isChecked);
            }
        });
        SwitchCompat soundkey = (SwitchCompat) findViewById(Ids.soundSwitch);
        soundkey.setChecked(m_sharedPreferences.getBoolean("sound", true));
        soundkey.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                OtherSettingsActivity.this.onSoundToggled(buttonView, isChecked);
            }
        });
        SwitchCompat vibrate = (SwitchCompat) findViewById(Ids.vibrateSwitch);
        // Same pattern as the other switches: the stored value is shown first, and only later user
        // changes reach onVibrateToggled.
        vibrate.setChecked(m_sharedPreferences.getBoolean("vib", true));
        vibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                OtherSettingsActivity.this.onVibrateToggled(buttonView, isChecked);
            }
        });
        this.findViewById(Ids.clockFontsButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(OtherSettingsActivity.this, ClockFontsActivity.class);
                startActivity(intent);
            }
        });

        this.findViewById(Ids.backButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                onBackPressed();

            }
        });
    }

    public void onResume() {

        super.onResume();

    }

    /**
     * Requests only those of the two listed permissions that are still denied, together with
     * request code 1. When both are granted, nothing is shown.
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
     * A new dialog is built on each call. Outside touches cannot dismiss it, leaving its allow
     * button or the back key.
     */
    public void showOverlayPermissionDialog() {

        final Dialog dialog = new Dialog(OtherSettingsActivity.this, Styles.dialogTheme);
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
        // The package: URI targets this app's overlay page. Request code 22 is the one that
        // onActivityResult checks.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 22);
        dialog.dismiss();
    }

    /**
     * Each toggle handler writes a single key and commits synchronously, so the value is stored
     * before the handler returns.
     */
    public void onFormatToggled(CompoundButton buttonView, boolean isChecked) {
        this.editor.putBoolean("format", isChecked);
        this.editor.commit();
    }

    public void onVisibilityToggled(CompoundButton buttonView, boolean isChecked) {
        this.editor.putBoolean("visbilty", isChecked);
        this.editor.commit();
    }

    public void onSoundToggled(CompoundButton buttonView, boolean isChecked) {
        this.editor.putBoolean("sound", isChecked);
        this.editor.commit();
    }

    public void onVibrateToggled(CompoundButton buttonView, boolean isChecked) {
        this.editor.putBoolean("vib", isChecked);
        this.editor.commit();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the overlay return (code 22) is handled, and the result code is not checked.
        if (requestCode == 22) {
            // When Build.MANUFACTURER matches the checked string and the op is not allowed, the
            // vendor permission editor opens for this package with code 21. That result is not
            // acted on here.
            if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER) && !isOpPermissionAllowed(OtherSettingsActivity.this)) {
                Intent intent_details = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent_details.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent_details.putExtra("extra_pkgname", getPackageName());
                startActivityForResult(intent_details, 21);
            }
        }
    }
}
