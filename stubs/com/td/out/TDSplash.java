// Stand-in for the ad network SDK: a splash ad, shown as a plain view.
package com.td.out;

import android.view.View;

public final class TDSplash extends TDAd<TDSplashEventListener> {
    private final View adView = newAdView();

    private TDSplash(double bidPrice) {
        super(bidPrice);
    }

    public static void load(String placementId, TDSplashConfig config, TDSplashLoadListener listener) {
        fill(placementId, listener, TDSplash::new);
    }

    public View getAdView() {
        return adView;
    }
}
