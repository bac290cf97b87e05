// Stand-in for the ad network SDK: a banner ad, shown as a plain view.
package com.td.out;

import android.view.View;

public final class TDBanner extends TDAd<TDBannerEventListener> {
    private View adView = newAdView();

    private TDBanner(double bidPrice) {
        super(bidPrice);
    }

    public static void load(String placementId, TDBannerConfig config, TDBannerLoadListener listener) {
        fill(placementId, listener, TDBanner::new);
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        adView = null;
    }
}
