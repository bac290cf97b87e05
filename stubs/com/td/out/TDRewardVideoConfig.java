// Stand-in for the ad network SDK: the rewarded video request's user.
package com.td.out;

public final class TDRewardVideoConfig {
    private final String userId;

    public TDRewardVideoConfig(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
