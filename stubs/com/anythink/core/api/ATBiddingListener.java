// Stand-in for the mediation SDK (the host): where an adapter reports a client-side bid.
package com.anythink.core.api;

public interface ATBiddingListener {
    void onC2SBiddingResultWithCache(ATBiddingResult result, Object cachedAd);
}
