/*
 * Stand-in for the ad service, which is not rebuilt here: no ad is ever to be had.
 */
package ads.rewarded;

public interface RewardedLoadCallback {
    void onAdFailedToLoad(String reason);
}
