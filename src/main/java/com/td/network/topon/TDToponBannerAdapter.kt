/*
 * Adapts TD banner ads to the AnyThink custom banner API, and both bidding requests and plain
 * loads go through one private load method. That method checks the context and the server extras,
 * stores the placement id and initializes the TD SDK, then loads a fixed 320x50 banner.
 * isFromBidding sends each outcome to the bidding listener when bidding and to the inherited load
 * listener otherwise. The loaded banner is kept in a field that isAdReady, getBannerView and
 * destory read, and its show, dismiss and click events go to the inherited impression listener.
 */
package com.td.network.topon

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.anythink.banner.unitgroup.api.CustomBannerAdapter
import com.anythink.core.api.ATAdConst
import com.anythink.core.api.ATBiddingListener
import com.anythink.core.api.ATBiddingResult
import com.td.core.TDError
import com.td.core.TDSDK
import com.td.out.TDBanner
import com.td.out.TDBannerConfig
import com.td.out.TDBannerEventListener
import com.td.out.TDBannerLoadListener
import java.util.UUID

class TDToponBannerAdapter : CustomBannerAdapter() {

    /**
     * Set only when a load succeeds and cleared by destory, so non-null means a banner is
     * available to display.
     */
    var banner: TDBanner? = null
    /**
     * Placement id from the last load that found one, reported by getNetworkPlacementId and empty
     * until then.
     */
    private var unitId = ""

    override fun startBiddingRequest(
        context: Context?,
        serverExtra: MutableMap<String, Any>?,
        localExtra: MutableMap<String, Any>?,
        biddingListener: ATBiddingListener?
    ): Boolean {
        // Returns true at once, and the bid result arrives later through biddingListener.
        load(context, serverExtra, localExtra, true, biddingListener)
        return true
    }

    override fun loadCustomNetworkAd(
        context: Context?,
        serverExtras: MutableMap<String, Any>?,
        localExtras: MutableMap<String, Any>?,
    ) {
        load(context, serverExtras, localExtras, false, null)
    }

    private fun load(
        context: Context?,
        serverExtras: MutableMap<String, Any>?,
        localExtras: MutableMap<String, Any>?,
        isFromBidding: Boolean,
        biddingListener: ATBiddingListener?
    ) {
        // The nesting checks the context, then the server extras, then the placement id key, and
        // each missing piece ends the load with its own error.
        context?.let {
            serverExtras?.let { _serverExtras ->
                if (_serverExtras.containsKey(NetworkConst.PLACEMENT_ID)) {

                    // toString turns a stored null into the text "null" instead of failing here.
                    unitId = _serverExtras[NetworkConst.PLACEMENT_ID].toString()

                    // The same extras map supplies the app id, so init runs on every load before
                    // the banner is requested.
                    TDInitHelper.initSDK(
                        context,
                        _serverExtras,
                        object : TDSDK.InitCallback {
                            override fun onSDKInitSuccess() {
                                // Runs only after init succeeds, and the size stays 320x50
                                // whatever the extras contain.
                                TDBanner.load(
                                    unitId,
                                    TDBannerConfig(TDBannerConfig.BannerSize.W_320_H_50),
                                    object : TDBannerLoadListener {
                                        override fun onAdLoaded(ad: TDBanner) {



                                            // The listener is attached before the ad is stored or
                                            // reported loaded, so it is in place before the
                                            // framework can display the banner.
                                            ad.setEventListener(object :
                                                TDBannerEventListener {
                                                override fun onAdShowed() {
                                                    mImpressionEventListener?.onBannerAdShow()
                                                }

                                                override fun onAdDismissed() {
                                                    mImpressionEventListener?.onBannerAdClose()
                                                }

                                                override fun onAdClicked() {
                                                    mImpressionEventListener?.onBannerAdClicked()
                                                }
                                            })

                                            banner = ad

                                            if (isFromBidding) {
                                                // The TD bid price is reported in USD, with a
                                                // freshly generated random UUID string each time.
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

                                        // On the non-bidding path the TD error's numeric code is
                                        // passed as text along with its message, and bidding gets
                                        // only the message.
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

                            // Failures from TDInitHelper, such as a missing or non-numeric app id,
                            // take the same two routes as load errors.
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
                    // Without the placement id key the SDK is never initialized.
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
                if (isFromBidding){
                    biddingListener?.onC2SBiddingResultWithCache(ATBiddingResult.fail("server extras is null"),null)
                }else{
                    // No TD error applies here, so the error code is an empty string.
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

    /**
     * Releases the TD banner and clears the field, after which isAdReady returns false.
     */
    override fun destory() {
        banner?.destroy()
        banner = null
    }

    /**
     * Ready only means a banner was loaded and not yet destroyed, and the banner's own state is
     * not checked.
     */
    override fun isAdReady(): Boolean = banner != null

    override fun getNetworkPlacementId(): String = unitId

    override fun getNetworkSDKVersion(): String = "2010"

    override fun getNetworkName(): String = "BrainXSDK"

    override fun getBannerView(): View {

        val adView = banner?.adView
        banner?.let {
            // Makes the ad view fill its parent container in both directions.
            adView?.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        return adView!!
    }
}
