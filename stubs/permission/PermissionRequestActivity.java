/*
 * Stand-in for an outside permission library that can't be had here: the transparent screen
 * through which PermissionBuilder asks Android for the missing permissions.
 */
package permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequestActivity extends Activity {
    public static final String EXTRA_PERMISSIONS = "permissions";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionBuilder request = PermissionBuilder.pending;
        PermissionBuilder.pending = null;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != 0) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            finish();
            request.callback.onGranted();
            return;
        }
        // The settings page is the only place left to grant what was denied.
        new AlertDialog.Builder(this)
                .setTitle(request.title)
                .setMessage(request.message)
                .setPositiveButton(request.confirmText, (dialog, which) -> startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + getPackageName()))))
                .setOnDismissListener(dialog -> finish())
                .show();
        request.callback.onDenied(denied);
    }
}
