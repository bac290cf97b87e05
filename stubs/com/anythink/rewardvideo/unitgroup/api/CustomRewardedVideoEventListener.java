// Stand-in for the mediation SDK (the host): the rewarded video events an adapter forwards.
package com.anythink.rewardvideo.unitgroup.api;

public interface CustomRewardedVideoEventListener {
    void onRewardedVideoAdPlayStart();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdPlayClicked();

    void onRewardedVideoAdPlayFailed(String errorCode, String errorMsg);

    void onReward();
}
