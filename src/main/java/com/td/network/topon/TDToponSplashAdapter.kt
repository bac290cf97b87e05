/*
 * Adapts the TD splash SDK to the mediation framework's custom splash adapter, and handles plain
 * loads and client-side bidding through one private load path. load validates the context, the
 * server extras and the placement ID, initializes the SDK through TDInitHelper and only then loads
 * a TDSplash, whose show, dismiss and click events are forwarded to mImpressionListener. The
 * loaded ad is kept in splash, and show later moves the ad's view into the container the framework
 * supplies. Results go to the bidding listener for bidding requests and to mLoadListener
 * otherwise.
 */
package com.td.network.topon

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.anythink.core.api.ATAdConst
import com.anythink.core.api.ATBiddingListener
import com.anythink.core.api.ATBiddingResult
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter
import com.td.core.TDError
import com.td.core.TDSDK
import com.td.out.TDSplash
import com.td.out.TDSplashConfig
import com.td.out.TDSplashEventListener
import com.td.out.TDSplashLoadListener
import java.util.UUID

class TDToponSplashAdapter : CustomSplashAdapter() {
    /**
     * Placement ID taken from the server extras; it is empty until a load passes the placement
     * check.
     */
    private var unitId: String = ""
    /**
     * Holds the loaded ad from a successful load until destory; isAdReady is true exactly when
     * this is set.
     */
    var splash: TDSplash? = null

    override fun loadCustomNetworkAd(
        context: Context?,
        serverExtras: MutableMap<String, Any>?,
        localExtras: Map<String?, Any?>?,
    ) {
        // Waterfall path with no bidding listener, so results go to mLoadListener.
        load(context, serverExtras, localExtras, false, null)
    }

    override fun startBiddingRequest(
        context: Context?,
        serverExtra: MutableMap<String, Any>?,
        localExtra: Map<String?, Any?>?,
        biddingListener: ATBiddingListener?
    ): Boolean {
        load(context, serverExtra, localExtra, true, biddingListener)
        // Returning true only signals that the request has started; the bid or the failure is
        // delivered later through biddingListener.
        return true
    }

    private fun load(
        context: Context?,
        serverExtras: MutableMap<String, Any>?,
        localExtras: Map<String?, Any?>?,
        isFromBidding: Boolean,
        biddingListener: ATBiddingListener?
    ) {
        // isFromBidding decides whether each outcome below goes to biddingListener or to
        // mLoadListener, never to both.
        context?.also {
            serverExtras?.also {
                // Only the presence of the key is checked; when it is absent, the request fails
                // with PLACEMENT_ID_IS_EMPTY and the inline also lets the return leave load
                // entirely.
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
                    return
                }
                unitId = it[NetworkConst.PLACEMENT_ID].toString()
                // The splash load sends a default TDSplashConfig and takes nothing from the local
                // extras; it starts only after init reports success.
                TDInitHelper.initSDK(context, it, object : TDSDK.InitCallback {
                    override fun onSDKInitSuccess() {
                        TDSplash.load(
                            unitId,
                            TDSplashConfig(),
                            object : TDSplashLoadListener {
                                override fun onAdLoaded(ad: TDSplash) {
                                    // The listener is attached before splash is stored and the
                                    // load is reported, so events from a later show are forwarded.
                                    ad.setEventListener(object : TDSplashEventListener {
                                        override fun onAdShowed() {
                                            mImpressionListener?.onSplashAdShow()
                                        }

                                        override fun onAdDismissed() {
                                            mImpressionListener?.onSplashAdDismiss()
                                        }

                                        override fun onAdClicked() {
                                            mImpressionListener?.onSplashAdClicked()
                                        }
                                    })
                                    // Stored before success is reported, so isAdReady is already
                                    // true when the framework hears of the load.
                                    splash = ad

                                    if (isFromBidding) {
                                        // The bid value is the ad's bidPrice in US dollars, with a
                                        // new random UUID token for each loaded ad.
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

                                // SDK load and init failures send only the message to bidding,
                                // while mLoadListener gets the code as text plus the message.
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

                            }
                        )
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
                // No TDError exists for these early checks, so mLoadListener gets an empty code.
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
     * After this, isAdReady returns false and show does nothing.
     */
    override fun destory() {
        splash = null
    }

    override fun isAdReady(): Boolean {
        // Checks only that an ad is stored; the SDK is not asked whether the ad is still ready.
        return splash != null
    }

    override fun getNetworkPlacementId(): String {
        return unitId
    }

    override fun getNetworkSDKVersion(): String {
        return "2010"
    }

    override fun getNetworkName(): String {
        return "BrainXSDK"
    }

    override fun show(activity: Activity?, container: ViewGroup?) {
        // Nothing is shown unless both a loaded ad and a container exist.
        splash?.also {
            container?.also { layout ->
                val view = it.adView
                // The ad view is sized to fill the whole container.
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                (view.parent as? ViewGroup)?.removeView(view)
                // The view was detached from any earlier parent just above, because Android throws
                // when a view that still has a parent is added, for example on a second show.
                layout.addView(view)
            }
        }
    }

}
