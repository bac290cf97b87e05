// Stand-in for the ad network SDK: an ad that shows itself full screen, ready once loaded and not
// after it has been shown.
package com.td.out;

import com.td.core.TDError;

public abstract class TDFullScreenAd<L extends TDFullScreenAdEventListener> extends TDAd<L> {
    private boolean ready = true;

    TDFullScreenAd(double bidPrice) {
        super(bidPrice);
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        L listener = getEventListener();
        if (ready) {
            ready = false;
            if (listener != null) {
                listener.onAdShowed();
            }
        } else if (listener != null) {
            listener.onAdShowedFail(TDError.AD_NOT_READY);
        }
    }
}
