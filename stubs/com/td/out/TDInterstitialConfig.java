// Stand-in for the ad network SDK: the interstitial request's settings (none).
package com.td.out;

public final class TDInterstitialConfig {
}
