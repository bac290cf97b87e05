/*
 * Checks the failure paths that all four adapters share, running each request once as a load and
 * once as a bid. It also checks that destroy and a missing user id leave the expected state.
 * requestEach replays one request across the adapters and returns the callbacks it caused,
 * clearing events so that several requests in one test can be compared in turn. expected builds
 * the matching list: for each adapter, a load error with code and message, then a bid failure with
 * the message alone. The adapters are made once per test, so a later request overwrites the
 * placement id that an earlier one left.
 */
package com.td.network.topon

import com.anythink.core.api.ATBaseAdAdapter
import com.td.core.TDError
import com.td.core.TDSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoadRulesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    private val host = HostListener { events += it }
    private val adapters: List<ATBaseAdAdapter> = listOf(
        TDToponBannerAdapter(), TDToponInterAdapter(), TDToponRewardVideoAdapter(), TDToponSplashAdapter()
    ).onEach { host.attachTo(it) }

    @Before
    fun resetSdk() = TDSDK.reset()

    /** Loads, then bids, with the same request on every adapter: the events that they give. */
    private fun requestEach(extras: MutableMap<String, Any>?, withContext: Boolean = true): List<String> {
        // When withContext is false, a null context goes to both calls.
        val ctx = if (withContext) context else null
        adapters.forEach {
            it.loadCustomNetworkAd(ctx, extras, mutableMapOf())
            it.startBiddingRequest(ctx, extras, mutableMapOf(), host)
        }
        // Copies before clearing, so the clear does not empty the returned list.
        return events.toList().also { events.clear() }
    }

    private fun expected(code: String, msg: String) =
        List(adapters.size) { listOf("onAdLoadError $code $msg", "bid fail $msg") }.flatten()

    @Test
    fun badRequestsFailBeforeTheSdkStarts() {
        // A missing context or missing extras fail with an empty code; a missing placement id
        // fails with the TD error's code and message.
        assertEquals(expected("", "context is null"), requestEach(serverExtras("p-1"), withContext = false))
        assertEquals(expected("", "server extras is null"), requestEach(null))
        val noPlacement = TDError.PLACEMENT_ID_IS_EMPTY
        assertEquals(expected("${noPlacement.code}", noPlacement.msg), requestEach(serverExtras(null)))
        // None of these requests reached the SDK start, so TDSDK still has no config.
        assertNull(TDSDK.getConfig())
    }

    @Test
    fun failedStartAndNoFillReachTheHostWithThePlacementId() {
        val noAppId = TDError.APP_ID_IS_EMPTY
        assertEquals(
            expected("${noAppId.code}", noAppId.msg),
            requestEach(mutableMapOf(NetworkConst.PLACEMENT_ID to "p-start"))
        )
        // Even though the start failed for want of an app id, each adapter still reports the
        // placement id it was given.
        adapters.forEach { assertEquals("p-start", it.networkPlacementId) }

        val noFill = TDError.NO_FILL
        // The start now succeeds with app id 10086, but nothing was put up for p-empty, so the
        // stub's fill answers NO_FILL.
        assertEquals(expected("${noFill.code}", noFill.msg), requestEach(serverExtras("p-empty")))
        adapters.forEach { assertEquals("p-empty", it.networkPlacementId) }
    }

    @Test
    fun noAdIsReadyAfterDestory() {
        TDSDK.putUpAd("p-1", 1.0)
        adapters.forEach {
            it.loadCustomNetworkAd(context, serverExtras("p-1"), mutableMapOf())
            it.destory()
            assertFalse(it.isAdReady)
        }
        // Only the loads report anything; destroying an ad that was never shown raises nothing on
        // the host.
        assertEquals(List(adapters.size) { "onAdCacheLoaded" }, events)
    }

    @Test
    fun rewardedVideoUserIdIsEmptyWhenMissing() {
        TDSDK.putUpAd("reward-1", 1.0)
        val adapter = TDToponRewardVideoAdapter()
        // localExtra is null here and no listener is attached, so only the config is checked.
        adapter.loadCustomNetworkAd(context, serverExtras("reward-1"), null)
        assertEquals("", adapter.rewardVideo!!.config.userId)
    }
}
