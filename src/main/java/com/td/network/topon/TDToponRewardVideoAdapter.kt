/*
 * Adapts the TD reward video SDK to the mediation framework's custom reward video adapter, so one
 * private load path serves both plain waterfall loads and client-side bidding requests. Both entry
 * points go through load, which checks the context, the server extras and the placement ID,
 * initializes the SDK through TDInitHelper and then loads a TDRewardVideo for the stored unitId. A
 * loaded ad is kept in rewardVideo, which isAdReady and show then read, and its playback events
 * are forwarded to mImpressionListener. Each outcome goes to the bidding listener when the request
 * came from bidding, and to mLoadListener otherwise.
 */
package com.td.network.topon

import android.app.Activity
import android.content.Context
import com.anythink.core.api.ATAdConst
import com.anythink.core.api.ATBiddingListener
import com.anythink.core.api.ATBiddingResult
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter
import com.td.core.TDError
import com.td.core.TDSDK
import com.td.out.TDRewardItem
import com.td.out.TDRewardVideo
import com.td.out.TDRewardVideoConfig
import com.td.out.TDRewardVideoEventListener
import com.td.out.TDRewardVideoLoadListener
import java.util.UUID

class TDToponRewardVideoAdapter : CustomRewardVideoAdapter() {

    /**
     * Placement ID copied from the server extras on each load; it stays empty until a load gets
     * past the placement check, and getNetworkPlacementId returns it unchanged.
     */
    private var unitId: String = ""
    /**
     * Set only when a load succeeds and cleared by destory; isAdReady and show both read it, so
     * show does nothing while it is null.
     */
    var rewardVideo: TDRewardVideo? = null

    override fun loadCustomNetworkAd(
        context: Context?,
        serverExtras: MutableMap<String, Any>?,
        localExtras: Map<String?, Any?>?,
    ) {
        // Waterfall path: there is no bidding listener, so every result is reported through
        // mLoadListener.
        load(context, serverExtras, localExtras, false, null)
    }

    override fun startBiddingRequest(
        context: Context?,
        serverExtra: MutableMap<String, Any>?,
        localExtra: Map<String?, Any?>?,
        biddingListener: ATBiddingListener?
    ): Boolean {
        load(context, serverExtra, localExtra, true, biddingListener)
        // Returning true only tells the framework that the request has started; the bid result
        // arrives later through biddingListener, including any failure that load finds.
        return true
    }

    /**
     * isFromBidding selects the reporting channel for every outcome below: biddingListener with a
     * fail or success result when it is true, mLoadListener otherwise. Each branch reports to only
     * one of the two.
     */
    private fun load(
        context: Context?,
        serverExtras: MutableMap<String, Any>?,
        localExtras: Map<String?, Any?>?,
        isFromBidding: Boolean,
        biddingListener: ATBiddingListener?
    ) {
        context?.also {
            serverExtras?.also {
                // Only the absence of the key is checked, so a key that is present passes on
                // whatever its value; a missing key fails with PLACEMENT_ID_IS_EMPTY.
                if (!it.containsKey(NetworkConst.PLACEMENT_ID)) {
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
                    // Because also is inline, this return leaves load itself, so neither SDK init
                    // nor ad loading is started.
                    return
                }
                // toString turns a non-string value into its text; for example, a numeric value
                // 1001 becomes "1001".
                unitId = it[NetworkConst.PLACEMENT_ID].toString()
                // A missing user ID, or a null value under its key, becomes the empty string
                // before it goes into TDRewardVideoConfig.
                val userId = (localExtras?.get(NetworkConst.USER_ID) ?: "").toString()
                // The ad is requested only from the success callback, so loading always waits for
                // initialization; the whole server extras map is handed over for the init.
                TDInitHelper.initSDK(context, it, object : TDSDK.InitCallback {
                    override fun onSDKInitSuccess() {
                        TDRewardVideo.load(
                            unitId,
                            TDRewardVideoConfig(userId),
                            object : TDRewardVideoLoadListener {
                                override fun onAdLoaded(ad: TDRewardVideo) {
                                    // The listener is attached before the ad is stored and
                                    // reported, so events from a later show reach
                                    // mImpressionListener.
                                    ad.setEventListener(object : TDRewardVideoEventListener {
                                        override fun onAdShowed() {
                                            mImpressionListener?.onRewardedVideoAdPlayStart()
                                        }

                                        override fun onAdDismissed() {
                                            mImpressionListener?.onRewardedVideoAdClosed()
                                        }

                                        override fun onAdClicked() {
                                            mImpressionListener?.onRewardedVideoAdPlayClicked()
                                        }

                                        override fun onAdShowedFail(error: TDError) {
                                            mImpressionListener?.onRewardedVideoAdPlayFailed(
                                                error.code.toString(),
                                                error.msg
                                            )
                                        }

                                        override fun onRewardedSuccess(rewardItem: TDRewardItem) {
                                            mImpressionListener?.onReward()
                                        }

                                        override fun onRewardedFail() {

                                        }
                                    })
                                    // The ad is stored before success is reported, so isAdReady
                                    // and show can use it as soon as the framework hears of the
                                    // load.
                                    this@TDToponRewardVideoAdapter.rewardVideo = ad
                                    if (isFromBidding) {
                                        // The bid is the ad's own bidPrice in US dollars, paired
                                        // with a new random UUID as the token for each loaded ad.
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

                                // Load failures follow the same split as the early checks: the
                                // bidding result carries only the message, while mLoadListener
                                // also gets the error code as text.
                                override fun onError(error: TDError) {
                                    if (isFromBidding) {
                                        biddingListener?.onC2SBiddingResultWithCache(
                                            ATBiddingResult.fail(
                                                error.msg
                                            ), null
                                        )
                                    } else {
                                        mLoadListener?.onAdLoadError(
                                            error.code.toString(),
                                            error.msg
                                        )
                                    }
                                }
                            })
                    }

                    override fun onSDKInitFail(error: TDError) {
                        if (isFromBidding) {
                            biddingListener?.onC2SBiddingResultWithCache(
                                ATBiddingResult.fail(
                                    error.msg
                                ), null
                            )
                        } else {
                            mLoadListener?.onAdLoadError(error.code.toString(), error.msg)
                        }
                    }
                })
            } ?: run {
                if (isFromBidding) {
                    biddingListener?.onC2SBiddingResultWithCache(
                        ATBiddingResult.fail("server extras is null"), null
                    )
                } else {
                    mLoadListener?.onAdLoadError("", "server extras is null")
                }
            }
        } ?: run {
            if (isFromBidding) {
                biddingListener?.onC2SBiddingResultWithCache(
                    ATBiddingResult.fail("context is null"), null
                )
            } else {
                mLoadListener?.onAdLoadError("", "context is null")
            }
        }
    }

    /**
     * Dropping the reference makes isAdReady false and turns show into a no-op; no SDK call is
     * made here.
     */
    override fun destory() {
        rewardVideo = null
    }

    override fun isAdReady(): Boolean {
        // Requires both a stored ad and the SDK's own isReady flag, so an ad that was loaded but
        // is no longer ready reports false.
        return rewardVideo != null && rewardVideo?.isReady == true
    }

    override fun getNetworkPlacementId(): String {
        return unitId
    }

    override fun getNetworkSDKVersion(): String {
        // A fixed value reported to the framework; it is not read from the SDK at runtime.
        return "2010"
    }

    override fun getNetworkName(): String {
        return "BrainXSDK"
    }

    /**
     * Shows the stored ad without using the activity, and does nothing when no ad has loaded or
     * after destory.
     */
    override fun show(activity: Activity?) {
        rewardVideo?.show()
    }

}
