/*
 * Stores one boolean under the key lock in the default shared preferences. isLocked reads false
 * until setLocked has written a value.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

// LockPreferences 会读写“是否锁定”设置，基于本地持久化。
public abstract class LockPreferences {
    // 读取“是否锁定”的持久化状态。
    public static boolean isLocked(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("lock", false); // 锁定状态存在默认偏好中。
    }

    // 设置“是否锁定”的持久化状态。
    public static void setLocked(boolean locked, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit(); // 修改默认偏好。
        editor.putBoolean("lock", locked);
        // commit writes to storage before returning, so it blocks the calling thread.
        editor.commit();
    }
}
