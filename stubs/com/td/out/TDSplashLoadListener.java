// Stand-in for the ad network SDK: the outcome of a splash load.
package com.td.out;

public interface TDSplashLoadListener extends TDLoadListener<TDSplash> {
}
