/*
 * Computes the mutable flag once, at class load, and offers a thin wrapper over
 * PendingIntent.getActivity that passes flags through unchanged.
 */
package app.ipc;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

// 按系统版本计算 mutable 标志位：API 31 及以上或 S 之后的预览版为 FLAG_MUTABLE，否则为 0。
public abstract class PendingIntents {
    /**
     * For example, SDK 30 with codename S gives FLAG_MUTABLE, while a codename longer than one
     * letter on SDK 30 gives 0. Callers must OR this value into flags themselves.
     */
    public static final int MUTABLE_FLAG = Build.VERSION.SDK_INT >= 31
            || (Build.VERSION.SDK_INT >= 30
            && Build.VERSION.CODENAME.length() == 1
            && Build.VERSION.CODENAME.charAt(0) >= 'S'
            && Build.VERSION.CODENAME.charAt(0) <= 'Z')
            ? PendingIntent.FLAG_MUTABLE
            : 0;

    public static PendingIntent newActivityPendingIntent(
            Context context,
            int requestCode,
            Intent intent,
            int flags
    ) {
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }
}
