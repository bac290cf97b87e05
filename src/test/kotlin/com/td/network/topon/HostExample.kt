/*
 * Walks through every format in turn as the host would. For each it puts up one ad per adapter
 * name, loads it with a user id and prints readiness. It then shows the ad and plays a click, a
 * reward where one applies, and a close, destroys the ad, and bids on the same placement with a
 * fresh adapter. Every callback goes to stdout through a HostListener made for that format. A
 * closing section prints the load failures that a placement with no ad put up and a request with
 * no placement id give.
 */
package com.td.network.topon

import android.app.Activity
import android.widget.FrameLayout
import com.anythink.core.api.ATBaseAdAdapter
import com.anythink.core.api.ATSDK
import com.td.core.TDSDK
import com.td.out.TDAdEventListener
import com.td.out.TDRewardItem
import com.td.out.TDRewardVideoEventListener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Plays the mediation SDK's part: creates each adapter from its class name, loads, shows and bids
 * through it, and prints every callback that the host is given. Run: mvn -B test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner::class)
class HostExample {
    private val context = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val root = FrameLayout(activity).also { activity.setContentView(it) }

    @Test
    fun run() {
        TDSDK.reset()
        // Set before any load, since the SDK start reads this level; TDInitHelperTest shows level
        // 0 turning the config's GDPR flag on.
        ATSDK.setGDPRDataLevel(context, 0)
        val formats = listOf(
            "banner" to "TDToponBannerAdapter", "interstitial" to "TDToponInterAdapter",
            "rewarded video" to "TDToponRewardVideoAdapter", "splash" to "TDToponSplashAdapter"
        )
        // Prices follow list order (banner 0.5, interstitial 1.5, rewarded video 2.5, splash 3.5),
        // and the bid lines then report them.
        formats.forEachIndexed { i, (_, name) -> TDSDK.putUpAd("placement-$name", 0.5 + i) }

        for ((format, name) in formats) {
            println("== $format ($name)")
            val host = HostListener { println("  $it") }
            val adapter = create(name, host)
            adapter.loadCustomNetworkAd(context, serverExtras("placement-$name"), mutableMapOf<String, Any>(NetworkConst.USER_ID to "user-1"))
            println("  isAdReady ${adapter.isAdReady}")
            showAndAct(adapter)
            adapter.destory()
            // A new adapter is created for the bid instead of reusing the destroyed one;
            // onC2SBiddingResultWithCache prints its result.
            create(name, host).startBiddingRequest(context, serverExtras("placement-$name"), mutableMapOf(), host)
        }

        println("== errors")
        val host = HostListener { println("  $it") }
        // No ad was put up for placement-none, so once the SDK starts with the app id the stub's
        // fill answers NO_FILL.
        create("TDToponBannerAdapter", host).loadCustomNetworkAd(context, serverExtras("placement-none"), mutableMapOf())
        // With no placement id in the extras, the load fails with PLACEMENT_ID_IS_EMPTY before the
        // SDK starts, as LoadRulesTest checks.
        create("TDToponInterAdapter", host).loadCustomNetworkAd(context, serverExtras(null), mutableMapOf())
    }

    /**
     * Needs a public no-argument constructor on a class in com.td.network.topon; a wrong name
     * fails in Class.forName with ClassNotFoundException.
     */
    private fun create(name: String, host: HostListener) =
        (Class.forName("com.td.network.topon.$name").getDeclaredConstructor().newInstance() as ATBaseAdAdapter)
            .also { host.attachTo(it) }

    /** Shows the ad as the host does, then raises the user's click, reward and close on the ad. */
    private fun showAndAct(adapter: ATBaseAdAdapter) {
        // Each branch shows the ad the way the host does for that format and yields the listener
        // that the adapter set on the loaded ad; the banner is shown by adding it to the attached
        // root, which fires its show event.
        val user: TDAdEventListener = when (adapter) {
            is TDToponBannerAdapter -> root.addView(adapter.bannerView).run { adapter.banner!!.eventListener }
            is TDToponInterAdapter -> adapter.show(activity).run { adapter.inter!!.eventListener }
            is TDToponRewardVideoAdapter -> adapter.show(activity).run { adapter.rewardVideo!!.eventListener }
            is TDToponSplashAdapter -> adapter.show(activity, root).run { adapter.splash!!.eventListener }
            else -> error("unknown format")
        }
        user.onAdClicked()
        (user as? TDRewardVideoEventListener)?.onRewardedSuccess(TDRewardItem())
        user.onAdDismissed()
    }
}
