// Stand-in for the ad network SDK: an interstitial ad.
package com.td.out;

public final class TDInterstitial extends TDFullScreenAd<TDInterstitialEventListener> {
    private TDInterstitial(double bidPrice) {
        super(bidPrice);
    }

    public static void load(String placementId, TDInterstitialConfig config,
                            TDInterstitialLoadListener listener) {
        fill(placementId, listener, TDInterstitial::new);
    }
}
