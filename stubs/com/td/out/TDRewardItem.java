// Stand-in for the ad network SDK: the reward that a rewarded video grants.
package com.td.out;

public final class TDRewardItem {
}
