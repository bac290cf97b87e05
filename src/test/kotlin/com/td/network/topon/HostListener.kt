/*
 * Stands in for every listener that the host hands an adapter, so that one object can record a
 * whole load, show and bid sequence. Each callback becomes its name followed by any error code and
 * message, separated by spaces; the tests compare these strings and the example prints them.
 * attachTo must run before a load, since the adapter reports through the fields that it sets.
 * serverExtras builds the request map that every load and bid in the tests starts from.
 */
package com.td.network.topon

import com.anythink.banner.unitgroup.api.CustomBannerAdapter
import com.anythink.banner.unitgroup.api.CustomBannerEventListener
import com.anythink.core.api.ATBaseAdAdapter
import com.anythink.core.api.ATBiddingListener
import com.anythink.core.api.ATBiddingResult
import com.anythink.core.api.ATCustomLoadListener
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter
import com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener

/**
 * Plays the host's listeners for the example and the tests: each callback becomes one line for
 * [sink], and each bid result is kept in [bids].
 */
class HostListener(private val sink: (String) -> Unit) : ATCustomLoadListener, ATBiddingListener,
    CustomBannerEventListener, CustomInterstitialEventListener, CustomRewardedVideoEventListener,
    CustomSplashEventListener {

    /**
     * Every bid result, success or failure, in arrival order; AdFormatsTest indexes into it to
     * match bids to adapters.
     */
    val bids = mutableListOf<ATBiddingResult>()

    /** Sets this listener on the adapter's load and event listener fields, as the host does. */
    fun attachTo(adapter: ATBaseAdAdapter) {
        adapter.mLoadListener = this
        // Each format's base class names its event field differently; an adapter of none of these
        // formats gets only the load listener.
        when (adapter) {
            is CustomBannerAdapter -> adapter.mImpressionEventListener = this
            is CustomInterstitialAdapter -> adapter.mImpressListener = this
            is CustomRewardVideoAdapter -> adapter.mImpressionListener = this
            is CustomSplashAdapter -> adapter.mImpressionListener = this
        }
    }

    override fun onAdCacheLoaded() = sink("onAdCacheLoaded")
    /**
     * The code comes first, then the message; LoadRulesTest builds its expected strings the same
     * way, with an empty code for a missing context or missing extras.
     */
    override fun onAdLoadError(errorCode: String, errorMsg: String) = sink("onAdLoadError $errorCode $errorMsg")

    /**
     * cachedAd is not recorded. A failure line carries only the message, since
     * ATBiddingResult.fail keeps no code, so LoadRulesTest expects "bid fail" followed by the
     * message alone.
     */
    override fun onC2SBiddingResultWithCache(result: ATBiddingResult, cachedAd: Any?) {
        bids += result
        sink(
            if (result.isSuccess) "bid success ${result.price} ${result.currency} ${result.token}"
            else "bid fail ${result.errorMsg}"
        )
    }

    override fun onBannerAdShow() = sink("onBannerAdShow")
    override fun onBannerAdClose() = sink("onBannerAdClose")
    override fun onBannerAdClicked() = sink("onBannerAdClicked")

    override fun onInterstitialAdShow() = sink("onInterstitialAdShow")
    override fun onInterstitialAdClose() = sink("onInterstitialAdClose")
    override fun onInterstitialAdClicked() = sink("onInterstitialAdClicked")
    /**
     * The interstitial's failed show arrives here, as AdFormatsTest expects for a second show of
     * the same ad.
     */
    override fun onInterstitialAdVideoError(errorCode: String, errorMsg: String) =
        sink("onInterstitialAdVideoError $errorCode $errorMsg")

    override fun onRewardedVideoAdPlayStart() = sink("onRewardedVideoAdPlayStart")
    override fun onRewardedVideoAdClosed() = sink("onRewardedVideoAdClosed")
    override fun onRewardedVideoAdPlayClicked() = sink("onRewardedVideoAdPlayClicked")
    override fun onRewardedVideoAdPlayFailed(errorCode: String, errorMsg: String) =
        sink("onRewardedVideoAdPlayFailed $errorCode $errorMsg")
    /**
     * Takes no reward details, so the line is only the callback's name.
     */
    override fun onReward() = sink("onReward")

    override fun onSplashAdShow() = sink("onSplashAdShow")
    override fun onSplashAdDismiss() = sink("onSplashAdDismiss")
    override fun onSplashAdClicked() = sink("onSplashAdClicked")
}

/** Server extras as the host hands them on: the app id and, when given, the placement id. */
fun serverExtras(placementId: String?): MutableMap<String, Any> =
    mutableMapOf<String, Any>(NetworkConst.APP_ID to "10086").apply {
        // A null placement leaves the key out entirely rather than mapping it to null, and the
        // adapters report that as PLACEMENT_ID_IS_EMPTY; the app id is always the string "10086",
        // which TDInitHelperTest shows is parsed into a number.
        placementId?.let { put(NetworkConst.PLACEMENT_ID, it) }
    }
