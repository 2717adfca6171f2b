/*
 * Starts an ad load in one of two ways: inline on the calling thread, or, when both flags are
 * true, by queuing an AdLoadTask on ld0.b. Both paths build the same e70 and hand it the callback.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.e70;
import com.google.android.gms.internal.ads.ld0;
import com.google.android.gms.internal.ads.ps;
import com.google.android.gms.internal.ads.wq;

import adconfig.AdRequestType;
import adconfig.AdSource;

import adservice.AdManager;
import adservice.AdSettings;

// AdLoader 加载广告：两个开关都打开时在后台执行器上加载，否则直接加载。
public class AdLoader {
    // adManager 提供 getAdInfo 返回的字符串。
    public final AdManager adManager;

    public AdLoader(AdManager adManager) {
        this.adManager = adManager;
    }

    // loadAd 不带 key 加载广告，等同于 loadAdForKey(..., null, ...)。
    public static void loadAd(
            Context context,
            AdRequestType request,
            AdSource adSource,
            AdCallback callback
    ) {
        loadAdForKey(context, request, adSource, null, callback);
    }

    // loadAdForKey 在同一套回调下额外传入 key。
    public static void loadAdForKey(
            Context context,
            AdRequestType request,
            AdSource adSource,
            String adKey,
            AdCallback callback
    ) {
        // wq.a is called with the context before the flags are read, on both paths.
        wq.a(context);

        // 两个开关都打开时改在后台执行器上加载。
        boolean loadAsync = (Boolean) ps.k.e()
                && (Boolean) AdSettings.getFlags().b(wq.ca);
        // On the queued path the method returns at once, and the task holds the same five
        // arguments until it runs.
        if (loadAsync) {
            ld0.b.execute(new AdLoadTask(context, request, adSource, adKey, callback));
            return;
        }

        // This is the same construction as AdLoadTask.run. A null source yields null data rather
        // than a call on null.
        final e70 adLoader = new e70(
                context,
                request,
                adSource == null ? null : adSource.getData(),
                adKey
        );

        adLoader.b(callback);
    }

    // getAdInfo 返回管理器提供的字符串。
    public String getAdInfo() {
        return adManager.getInfo();
    }

}
