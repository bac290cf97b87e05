// Stand-in for the ad network SDK: a rewarded video ad, keeping the config it was loaded with.
package com.td.out;

public final class TDRewardVideo extends TDFullScreenAd<TDRewardVideoEventListener> {
    private final TDRewardVideoConfig config;

    private TDRewardVideo(double bidPrice, TDRewardVideoConfig config) {
        super(bidPrice);
        this.config = config;
    }

    public static void load(String placementId, TDRewardVideoConfig config,
                            TDRewardVideoLoadListener listener) {
        fill(placementId, listener, price -> new TDRewardVideo(price, config));
    }

    public TDRewardVideoConfig getConfig() {
        return config;
    }
}
