/*
 * Stand-in for the ad service, which is not rebuilt here: no ad is ever to be had.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import ads.rewarded.RewardedLoadCallback;

/** A rewarded ad load for one ad unit. The last one that ran is kept. */
public class oa0 {
    public static oa0 lastLoad;

    public Object requestData;

    public oa0(Context context, String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            throw new IllegalStateException("The ad unit ID must not be null or empty");
        }
    }

    public void d(Object requestData, RewardedLoadCallback callback) {
        this.requestData = requestData;
        lastLoad = this;
        callback.onAdFailedToLoad("No ad is available");
    }
}
