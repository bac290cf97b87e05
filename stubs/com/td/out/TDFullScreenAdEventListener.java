// Stand-in for the ad network SDK: the events of an ad that shows itself full screen.
package com.td.out;

import com.td.core.TDError;

public interface TDFullScreenAdEventListener extends TDAdEventListener {
    void onAdShowedFail(TDError error);
}
