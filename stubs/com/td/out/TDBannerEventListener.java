// Stand-in for the ad network SDK: the banner's events.
package com.td.out;

public interface TDBannerEventListener extends TDAdEventListener {
}
