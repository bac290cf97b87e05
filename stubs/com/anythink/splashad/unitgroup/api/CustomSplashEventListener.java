// Stand-in for the mediation SDK (the host): the splash events an adapter forwards.
package com.anythink.splashad.unitgroup.api;

public interface CustomSplashEventListener {
    void onSplashAdShow();

    void onSplashAdDismiss();

    void onSplashAdClicked();
}
