/*
 * Runnable that, when run, builds an oa0 from the stored context and ad unit id, then calls its d
 * method with the request's data and the stored callback. An IllegalStateException from either
 * step goes to k70 under the label "RewardedInterstitialAd.load" instead of leaving run.
 */
package ads.rewarded;

import android.content.Context;

import com.google.android.gms.internal.ads.k70;
import com.google.android.gms.internal.ads.oa0;

import ads.request.AdLoadRequest;

public final class RewardedLoadTask implements Runnable {

    public final Context context;

    public final String adUnitId;

    public final AdLoadRequest adRequest;

    public final RewardedLoadCallback callback;

    public RewardedLoadTask(Context context, String adUnitId, AdLoadRequest adRequest, RewardedLoadCallback callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            oa0 ad = new oa0(context, adUnitId);
            ad.d(adRequest.getRequestData(), callback);
        } catch (IllegalStateException e) {
            k70.c(context)
                    .a(e, "RewardedInterstitialAd.load");
        }
    }
}
