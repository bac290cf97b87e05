// Stand-in for the mediation SDK (the host): where an adapter reports a plain load.
package com.anythink.core.api;

public interface ATCustomLoadListener {
    void onAdCacheLoaded();

    void onAdLoadError(String errorCode, String errorMsg);
}
