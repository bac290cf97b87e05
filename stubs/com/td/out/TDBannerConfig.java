// Stand-in for the ad network SDK: the banner request's size.
package com.td.out;

public final class TDBannerConfig {
    public enum BannerSize {
        W_320_H_50
    }

    public TDBannerConfig(BannerSize size) {
    }
}
