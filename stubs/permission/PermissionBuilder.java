/*
 * Stand-in for an outside permission library that can't be had here: a small working
 * replacement, written from its callers. It checks the permissions, asks Android for the missing
 * ones through PermissionRequestActivity, and reports the answer to the callback.
 */
package permission;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import permissionbase.PermissionCallback;

public class PermissionBuilder {
    /** The request PermissionRequestActivity is answering. */
    public static PermissionBuilder pending;

    public final Context context;
    public String[] permissions = new String[0];
    public String title;
    public String message;
    public String confirmText;
    public PermissionCallback callback;

    public PermissionBuilder(Context context) {
        this.context = context;
    }

    /** Finds the application the way such libraries do, through the process's ActivityThread. */
    public static PermissionBuilder create() {
        try {
            Application application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return new PermissionBuilder(application);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application to ask permissions for", e);
        }
    }

    public PermissionBuilder permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionBuilder title(String title) {
        this.title = title;
        return this;
    }

    public PermissionBuilder message(String message) {
        this.message = message;
        return this;
    }

    public PermissionBuilder confirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public PermissionBuilder onRequest(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        pending = this;
        Intent intent = new Intent(context, PermissionRequestActivity.class)
                .putExtra(PermissionRequestActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
