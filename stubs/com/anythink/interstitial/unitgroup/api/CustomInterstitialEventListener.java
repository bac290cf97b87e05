// Stand-in for the mediation SDK (the host): the interstitial events an adapter forwards.
package com.anythink.interstitial.unitgroup.api;

public interface CustomInterstitialEventListener {
    void onInterstitialAdShow();

    void onInterstitialAdClose();

    void onInterstitialAdClicked();

    void onInterstitialAdVideoError(String errorCode, String errorMsg);
}
