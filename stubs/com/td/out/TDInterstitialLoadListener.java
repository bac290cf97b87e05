// Stand-in for the ad network SDK: the outcome of an interstitial load.
package com.td.out;

public interface TDInterstitialLoadListener extends TDLoadListener<TDInterstitial> {
}
