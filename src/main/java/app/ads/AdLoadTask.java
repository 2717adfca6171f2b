/*
 * Bundles one ad request's arguments so the load can run later on another thread. run builds an
 * e70 from the context, the request, the source's data (null when there is no source) and the key,
 * then passes the callback to its b method.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.e70;

import adconfig.AdRequestType;
import adconfig.AdSource;

public final class AdLoadTask implements Runnable {
    public final Context context;
    public final AdRequestType request;
    public final AdSource adSource;
    public final String adKey;
    public final AdCallback callback;

    public AdLoadTask(Context context, AdRequestType request, AdSource adSource, String adKey, AdCallback callback) {
        this.context = context;
        this.request = request;
        this.adSource = adSource;
        this.adKey = adKey;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final e70 adLoader = new e70(
                context,
                request,
                adSource == null ? null : adSource.getData(),
                adKey
        );

        adLoader.b(callback);
    }
}
