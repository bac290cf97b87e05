// Stand-in for the ad network SDK: its start, and the ads that the driver (the example or a test)
// puts up for placements, each with its bid price. No ad service is reached.
package com.td.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class TDSDK {
    private static final Map<String, Double> adsPutUp = new HashMap<>();
    private static Context context;
    private static TDConfig config;

    private TDSDK() {
    }

    public interface InitCallback {
        void onSDKInitSuccess();

        void onSDKInitFail(TDError error);
    }

    /** Keeps the application context and the config, then reports success. */
    public static void init(Context context, TDConfig config, InitCallback callback) {
        TDSDK.context = context.getApplicationContext();
        TDSDK.config = config;
        callback.onSDKInitSuccess();
    }

    public static Context getContext() {
        return context;
    }

    /** The config of the last start, or null when the SDK has not been started. */
    public static TDConfig getConfig() {
        return config;
    }

    /** Driver: puts up an ad for the placement, to be filled at the given bid price. */
    public static void putUpAd(String placementId, double bidPrice) {
        adsPutUp.put(placementId, bidPrice);
    }

    /** Driver: drops the ads put up and forgets the start. */
    public static void reset() {
        adsPutUp.clear();
        context = null;
        config = null;
    }

    /** The bid price of the ad put up for the placement, or null when there is none. */
    public static Double bidPriceOf(String placementId) {
        return adsPutUp.get(placementId);
    }
}
