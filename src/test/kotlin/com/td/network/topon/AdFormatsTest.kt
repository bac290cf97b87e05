/*
 * Drives each of the four format adapters through a full load, show and user interaction against
 * the stubbed TD SDK, and checks the exact order of host callbacks that HostListener records in
 * events. Each test first puts up an ad on TDSDK for a placement. It then attaches the listener
 * before loading, so the load outcome is recorded. Finally it raises the user's clicks and closes
 * through the event listener that the adapter set on the loaded ad. TDSDK keeps its ads and start
 * state in static fields, so resetSdk clears them before every test. The last test checks the
 * client-side bid that every adapter reports.
 */
package com.td.network.topon

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.anythink.core.api.ATAdConst
import com.td.core.TDError
import com.td.core.TDSDK
import com.td.out.TDRewardItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdFormatsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * setup() takes the activity through create, start and resume, so a view placed in its content
     * view is attached to a window; the banner and splash show events depend on that attach.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<String>()
    private val host = HostListener { events += it }
    /**
     * Built the same way that HostListener formats error callbacks, with the code and the message
     * joined by a space; with the stub's values this is "2002 ad is not ready".
     */
    private val notReady = "${TDError.AD_NOT_READY.code} ${TDError.AD_NOT_READY.msg}"

    @Before
    fun resetSdk() = TDSDK.reset()

    private fun assertFillsParent(view: View) {
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.layoutParams.width)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.layoutParams.height)
    }

    @Test
    fun bannerLoadsShowsAndForwardsItsEvents() {
        TDSDK.putUpAd("banner-1", 1.5)
        val adapter = TDToponBannerAdapter().also { host.attachTo(it) }
        adapter.loadCustomNetworkAd(context, serverExtras("banner-1"), mutableMapOf())
        // The stub's load calls back before it returns, so readiness can be checked straight away,
        // and onAdCacheLoaded is already in events.
        assertTrue(adapter.isAdReady())

        val root = FrameLayout(activity).also { activity.setContentView(it) }
        val view = adapter.getBannerView()
        // No show call is made for a banner: onBannerAdShow comes from the ad view's attach
        // listener, which fires here because root is already the activity's content view.
        root.addView(view)
        assertFillsParent(view)
        // eventListener is the listener that the adapter set on the TD ad; calling it plays the
        // user's click and close as the SDK would raise them.
        adapter.banner!!.eventListener.onAdClicked()
        adapter.banner!!.eventListener.onAdDismissed()
        assertEquals(
            listOf("onAdCacheLoaded", "onBannerAdShow", "onBannerAdClicked", "onBannerAdClose"), events
        )
    }

    @Test
    fun interstitialShowsOnceAndReportsAFailedShowAsAVideoError() {
        TDSDK.putUpAd("inter-1", 2.0)
        val adapter = TDToponInterAdapter().also { host.attachTo(it) }
        adapter.loadCustomNetworkAd(context, serverExtras("inter-1"), mutableMapOf())
        assertTrue(adapter.isAdReady())

        adapter.show(activity)
        adapter.inter!!.eventListener.onAdClicked()
        adapter.inter!!.eventListener.onAdDismissed()
        // The first show cleared the ad's ready flag. The second show below therefore gets
        // onAdShowedFail with AD_NOT_READY, which the adapter must pass on as a video error with
        // that code and message.
        assertFalse(adapter.isAdReady())
        adapter.show(activity)
        assertEquals(
            listOf(
                "onAdCacheLoaded", "onInterstitialAdShow", "onInterstitialAdClicked",
                "onInterstitialAdClose", "onInterstitialAdVideoError $notReady"
            ), events
        )
    }

    @Test
    fun rewardedVideoCarriesTheUserIdAndForwardsTheReward() {
        TDSDK.putUpAd("reward-1", 3.0)
        val adapter = TDToponRewardVideoAdapter().also { host.attachTo(it) }
        adapter.loadCustomNetworkAd(context, serverExtras("reward-1"), mapOf(NetworkConst.USER_ID to "user-7"))
        // The USER_ID local extra must reach the ad's request config unchanged.
        assertEquals("user-7", adapter.rewardVideo!!.config.userId)
        assertTrue(adapter.isAdReady())

        adapter.show(activity)
        adapter.rewardVideo!!.eventListener.onAdClicked()
        // The ad's reward must become a single onReward on the host, placed between the click and
        // the close.
        adapter.rewardVideo!!.eventListener.onRewardedSuccess(TDRewardItem())
        adapter.rewardVideo!!.eventListener.onAdDismissed()
        assertFalse(adapter.isAdReady())
        adapter.show(activity)
        assertEquals(
            listOf(
                "onAdCacheLoaded", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayClicked", "onReward",
                "onRewardedVideoAdClosed", "onRewardedVideoAdPlayFailed $notReady"
            ), events
        )
    }

    @Test
    fun splashLandsInTheContainerFillingIt() {
        TDSDK.putUpAd("splash-1", 0.8)
        val adapter = TDToponSplashAdapter().also { host.attachTo(it) }
        adapter.loadCustomNetworkAd(context, serverExtras("splash-1"), mapOf())
        assertTrue(adapter.isAdReady())

        val container = FrameLayout(activity).also { activity.setContentView(it) }
        adapter.show(activity, container)
        val view = adapter.splash!!.adView
        // The splash view must sit in the container that the host passes and must fill it.
        assertSame(container, view.parent)
        assertFillsParent(view)
        adapter.splash!!.eventListener.onAdClicked()
        adapter.splash!!.eventListener.onAdDismissed()
        assertEquals(listOf("onAdCacheLoaded", "onSplashAdShow", "onSplashAdClicked", "onSplashAdDismiss"), events)

        // Shown again, the view leaves its first container for the new one.
        val other = FrameLayout(activity)
        // An Android view can have only one parent, so adding it to other while it is still in the
        // first container would throw IllegalStateException.
        adapter.show(activity, other)
        assertSame(other, view.parent)
    }

    @Test
    fun biddingReportsThePutUpPriceInUsdWithAFreshToken() {
        val adapters = listOf(
            TDToponBannerAdapter(), TDToponInterAdapter(), TDToponRewardVideoAdapter(), TDToponSplashAdapter()
        )
        // Four adapters, each with its own placement priced at 1.25 plus its index: 1.25, 2.25,
        // 3.25 and 4.25.
        adapters.forEachIndexed { i, adapter ->
            TDSDK.putUpAd("bid-$i", 1.25 + i)
            // Each adapter bids twice on the same placement, and both requests must return true.
            repeat(2) { assertTrue(adapter.startBiddingRequest(context, serverExtras("bid-$i"), mutableMapOf(), host)) }
        }
        assertEquals(8, host.bids.size)
        host.bids.forEachIndexed { n, bid ->
            assertTrue(bid.isSuccess)
            // Bids arrive two per adapter, in order, so bid n belongs to adapter n / 2 by integer
            // division; for n = 5 that is adapter 2, priced 3.25.
            assertEquals(1.25 + n / 2, bid.price, 0.0)
            assertEquals(ATAdConst.CURRENCY.USD, bid.currency)
        }
        // All eight tokens must differ, even the two from one adapter and placement, so each bid
        // needs a token of its own.
        assertEquals(8, host.bids.map { it.token }.toSet().size)
    }
}
