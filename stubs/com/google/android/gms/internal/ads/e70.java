/*
 * Stand-in for the ad service, which is not rebuilt here: no ad is ever to be had.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import adconfig.AdRequestType;
import app.ads.AdCallback;

/** An ad load. The last one that ran is kept. */
public class e70 {
    public static e70 lastLoad;

    public final Object data;
    public final String key;

    public e70(Context context, AdRequestType request, Object data, String key) {
        this.data = data;
        this.key = key;
    }

    public void b(AdCallback callback) {
        lastLoad = this;
        callback.onAdFailedToLoad("No ad is available");
    }
}
