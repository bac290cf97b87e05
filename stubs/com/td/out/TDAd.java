// Stand-in for the ad network SDK: what its ads share. An ad is filled only for a placement that the
// driver put up on TDSDK, at that bid price; it keeps the event listener set on it, so the driver can
// raise the user's click and close through it.
package com.td.out;

import android.view.View;

import com.td.core.TDError;
import com.td.core.TDSDK;

import java.util.function.DoubleFunction;

public abstract class TDAd<L extends TDAdEventListener> {
    private final double bidPrice;
    private L eventListener;

    TDAd(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    static <A> void fill(String placementId, TDLoadListener<A> listener, DoubleFunction<A> ad) {
        Double price = TDSDK.bidPriceOf(placementId);
        if (price == null) {
            listener.onError(TDError.NO_FILL);
        } else {
            listener.onAdLoaded(ad.apply(price));
        }
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public void setEventListener(L eventListener) {
        this.eventListener = eventListener;
    }

    /** Driver: the listener set on this ad. */
    public L getEventListener() {
        return eventListener;
    }

    /** A plain view made from the SDK's context; it reports the ad as shown once it is on screen. */
    View newAdView() {
        View view = new View(TDSDK.getContext());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (eventListener != null) {
                    eventListener.onAdShowed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
