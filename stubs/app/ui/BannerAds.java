/*
 * Stand-in for the banner ad service, which is not rebuilt here: no ad is ever served, so the
 * banner slot stays empty.
 */
package app.ui;

import android.app.Activity;
import android.widget.RelativeLayout;

public class BannerAds {
    public BannerAds(Activity activity) {
    }

    public void load(Activity activity) {
    }

    public void showBanner(RelativeLayout container, Activity activity) {
    }
}
