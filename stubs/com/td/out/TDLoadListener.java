// Stand-in for the ad network SDK: the outcome of an ad load.
package com.td.out;

import com.td.core.TDError;

public interface TDLoadListener<A> {
    void onAdLoaded(A ad);

    void onError(TDError error);
}
