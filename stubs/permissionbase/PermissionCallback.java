/*
 * Stand-in for an outside permission library that can't be had here: a small working
 * replacement, written from its callers.
 */
package permissionbase;

import java.util.List;

public interface PermissionCallback {
    void onGranted();

    void onDenied(List<String> deniedList);
}
