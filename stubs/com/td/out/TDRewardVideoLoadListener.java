// Stand-in for the ad network SDK: the outcome of a rewarded video load.
package com.td.out;

public interface TDRewardVideoLoadListener extends TDLoadListener<TDRewardVideo> {
}
