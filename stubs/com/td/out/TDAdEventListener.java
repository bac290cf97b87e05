// Stand-in for the ad network SDK: the events that every ad raises.
package com.td.out;

public interface TDAdEventListener {
    void onAdShowed();

    void onAdDismissed();

    void onAdClicked();
}
