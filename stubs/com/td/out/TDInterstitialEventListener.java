// Stand-in for the ad network SDK: the interstitial's events.
package com.td.out;

public interface TDInterstitialEventListener extends TDFullScreenAdEventListener {
}
