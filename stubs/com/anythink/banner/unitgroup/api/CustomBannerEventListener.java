// Stand-in for the mediation SDK (the host): the banner events an adapter forwards.
package com.anythink.banner.unitgroup.api;

public interface CustomBannerEventListener {
    void onBannerAdShow();

    void onBannerAdClose();

    void onBannerAdClicked();
}
