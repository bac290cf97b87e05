// Stand-in for the ad network SDK: the outcome of a banner load.
package com.td.out;

public interface TDBannerLoadListener extends TDLoadListener<TDBanner> {
}
