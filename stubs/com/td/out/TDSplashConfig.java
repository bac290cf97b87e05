// Stand-in for the ad network SDK: the splash request's settings (none).
package com.td.out;

public final class TDSplashConfig {
}
