// Stand-in for the ad network SDK: the rewarded video's events.
package com.td.out;

public interface TDRewardVideoEventListener extends TDFullScreenAdEventListener {
    void onRewardedSuccess(TDRewardItem rewardItem);

    void onRewardedFail();
}
