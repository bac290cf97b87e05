// Stand-in for the ad network SDK: the splash's events.
package com.td.out;

public interface TDSplashEventListener extends TDAdEventListener {
}
