/*
 * Bridges TD interstitial ads to AnyThink's custom interstitial adapter, and bidding requests and
 * ordinary loads share one private load routine. After validating the context, the server extras
 * and the placement id, that routine initializes the TD SDK and, on success, loads an interstitial
 * with a default config. The isFromBidding flag decides whether each result goes to the bidding
 * listener or to the inherited load listener. A loaded ad is held in inter, its events go to the
 * inherited impression listener, and isAdReady and show read it.
 */
package com.td.network.topon

import android.app.Activity
import android.content.Context
import com.anythink.core.api.ATAdConst
import com.anythink.core.api.ATBiddingListener
import com.anythink.core.api.ATBiddingResult
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter
import com.td.core.TDError
import com.td.core.TDSDK
import com.td.out.TDInterstitial
import com.td.out.TDInterstitialConfig
import com.td.out.TDInterstitialEventListener
import com.td.out.TDInterstitialLoadListener
import java.util.UUID

class TDToponInterAdapter : CustomInterstitialAdapter() {

    /**
     * Assigned only in onAdLoaded, and destory sets it back to null.
     */
    var inter: TDInterstitial? = null
    /**
     * Reported by getNetworkPlacementId, and it stays empty until a load reads the placement id.
     */
    private var unitId = ""

    override fun startBiddingRequest(
        context: Context?,
        serverExtra: MutableMap<String, Any>?,
        localExtra: MutableMap<String, Any>?,
        biddingListener: ATBiddingListener?
    ): Boolean {
        // The true return only acknowledges the request, and the price or failure comes later
        // through biddingListener.
        load(context, serverExtra, localExtra, true, biddingListener)
        return true
    }

    override fun loadCustomNetworkAd(
        context: Context?,
        serverExtras: MutableMap<String, Any>?,
        localExtras: MutableMap<String, Any>?,
    ) {
        // With isFromBidding false the null listener is never used, and results go to
        // mLoadListener.
        load(context, serverExtras, localExtras, false, null)
    }

    private fun load(
        context: Context?,
        serverExtras: MutableMap<String, Any>?,
        localExtras: MutableMap<String, Any>?,
        isFromBidding: Boolean,
        biddingListener: ATBiddingListener?
    ) {
        // Each of the three checks below (context, server extras, placement id key) reports its
        // own error when it fails.
        context?.let {
            serverExtras?.let { _serverExtras ->
                if (_serverExtras.containsKey(NetworkConst.PLACEMENT_ID)) {

                    unitId = _serverExtras[NetworkConst.PLACEMENT_ID].toString()

                    // Init is requested on every load, with the app id read from the same extras
                    // map.
                    TDInitHelper.initSDK(
                        context,
                        _serverExtras,
                        object : TDSDK.InitCallback {
                            override fun onSDKInitSuccess() {
                                // Loaded only after a successful init, using a default
                                // TDInterstitialConfig.
                                TDInterstitial.load(
                                    unitId,
                                    TDInterstitialConfig(),
                                    object : TDInterstitialLoadListener {
                                        override fun onAdLoaded(ad: TDInterstitial) {



                                            ad.setEventListener(object :
                                                TDInterstitialEventListener {
                                                // A failed show reaches the framework as a video
                                                // error, with the TD code as text and the message.
                                                override fun onAdShowedFail(error: TDError) {
                                                    mImpressListener?.onInterstitialAdVideoError(
                                                        error.code.toString(),
                                                        error.msg
                                                    )
                                                }

                                                override fun onAdShowed() {
                                                    mImpressListener?.onInterstitialAdShow()
                                                }

                                                override fun onAdDismissed() {
                                                    mImpressListener?.onInterstitialAdClose()
                                                }

                                                override fun onAdClicked() {
                                                    mImpressListener?.onInterstitialAdClicked()
                                                }
                                            })

                                            // Stored only after the event listener is set, so
                                            // events from the first show reach mImpressListener.
                                            inter = ad

                                            if (isFromBidding) {
                                                // The bid price goes out in USD with a newly
                                                // generated UUID string.
                                                biddingListener?.onC2SBiddingResultWithCache(
                                                    ATBiddingResult.success(
                                                        ad.bidPrice,
                                                        UUID.randomUUID().toString(),
                                                        null,
                                                        ATAdConst.CURRENCY.USD
                                                    ), null
                                                )
                                            } else {
                                                mLoadListener?.onAdCacheLoaded()
                                            }
                                        }

                                        // For example, when not bidding, a TD error with code 5
                                        // becomes onAdLoadError("5", msg).
                                        override fun onError(error: TDError) {
                                            if (isFromBidding) {
                                                biddingListener?.onC2SBiddingResultWithCache(
                                                    ATBiddingResult.fail(error.msg), null
                                                )
                                            } else {
                                                mLoadListener?.onAdLoadError(
                                                    error.code.toString(), error.msg
                                                )
                                            }
                                        }
                                    })
                            }

                            // Also covers TDInitHelper's own failures, such as a missing app id.
                            override fun onSDKInitFail(error: TDError) {
                                if (isFromBidding) {
                                    biddingListener?.onC2SBiddingResultWithCache(
                                        ATBiddingResult.fail(error.msg), null
                                    )
                                } else {
                                    mLoadListener?.onAdLoadError(
                                        error.code.toString(), error.msg
                                    )
                                }
                            }
                        })
                } else {
                    // When the placement id is missing, the SDK is not initialized and
                    // PLACEMENT_ID_IS_EMPTY is reported.
                    if (isFromBidding) {
                        biddingListener?.onC2SBiddingResultWithCache(
                            ATBiddingResult.fail(TDError.PLACEMENT_ID_IS_EMPTY.msg), null
                        )
                    } else {
                        mLoadListener?.onAdLoadError(
                            TDError.PLACEMENT_ID_IS_EMPTY.code.toString(),
                            TDError.PLACEMENT_ID_IS_EMPTY.msg
                        )
                    }
                }
            } ?: run {
                if(isFromBidding){
                    biddingListener?.onC2SBiddingResultWithCache(ATBiddingResult.fail("server extras is null"),null)
                }else{
                    // The framework gets an empty code here because no TD error applies.
                    mLoadListener?.onAdLoadError("", "server extras is null")
                }
            }
        } ?: run {
            if(isFromBidding){
                biddingListener?.onC2SBiddingResultWithCache(ATBiddingResult.fail("context is null"),null)
            }else{
                mLoadListener?.onAdLoadError("", "context is null")
            }
        }
    }

    override fun destory() {
        // Only drops the reference, and no destroy call is made on the interstitial.
        inter = null
    }

    /**
     * Needs both a stored ad and isReady() returning true, so a loaded ad whose isReady() is false
     * counts as not ready.
     */
    override fun isAdReady(): Boolean = if (inter != null) {
        (inter?.isReady() == true)
    } else {
        false
    }

    override fun getNetworkPlacementId(): String = unitId

    override fun getNetworkSDKVersion(): String = "2010"

    override fun getNetworkName(): String = "BrainXSDK"

    /**
     * The activity argument is not used, and nothing happens when no interstitial is loaded.
     */
    override fun show(activity: Activity?) {
        inter?.show()
    }
}
