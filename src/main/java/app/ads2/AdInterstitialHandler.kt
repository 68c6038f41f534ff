package app.ads2

import android.content.Intent
import android.util.Log
import i.k_2
import dorrilor.livelocations.streetview.livcams.view.activity.SubscriptionActivity
import app.ads.AdManager2
import app.ads.AdPlacement
import app.callbacks.BackPressAction
import ads.isNetworkConnected

/**
 * The back-press interstitial of a screen; [delegate] holds its placement. (The shrinker had merged
 * several library classes into this one; only the app's part is kept.)
 */
class AdInterstitialHandler {
    @JvmField
    var delegate: Any? = null

    constructor()

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    // Picks a preset delegate for the given variant; other variants leave it unset.
    constructor(variant: Int) {
        when (variant) {
            15 -> delegate = AdPlacement.Backpress_Interstitial
        }
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(first: Int, second: Int)

    /**
     * The cast of delegate to AdPlacement runs even when skipAd is true, so delegate must always
     * be an AdPlacement here.
     */
    fun requestInterstitial(skipAd: Boolean, context: k_2) {
        // Non-short-circuit on purpose: every condition is always evaluated.
        if (!skipAd and context.isNetworkConnected() and (this.delegate as AdPlacement).adConfig.isAdShow) {
            Log.e("bfjsdb", "requestInterstitial")
            AdManager2.initAdType3(context, this.delegate as AdPlacement)
        }
    }

    fun handleBackPress(skipAd: Boolean, activity: k_2) {
        Log.e("bfjsdb", "on show back press")
        if (!skipAd) {
            val manager = AdManager2.instance
            // With no ready interstitial, back opens the subscription screen and finishes this
            // activity and those below it with the same affinity, instead of showing an ad.
            if (manager.isInterstitialReady(this.delegate as AdPlacement)) {
                AdManager2.showAdForActivity(
                    activity, this.delegate as AdPlacement,
                    BackPressAction(activity, 0),
                    BackPressAction(activity, 1)
                )
            } else {
                Log.e("bfjsdb", "ad not loaded")
                val intent = Intent(activity, SubscriptionActivity::class.java)
                intent.setFlags(343965696)
                intent.putExtra("heading_screen", true)
                activity.startActivity(intent)
                activity.finishAffinity()
            }
        } else {
            // Skipping the ad falls back to the default back behaviour.
            activity.onBackPressed()
        }
    }

    /** The back-press interstitial on request: shown when ready, else the paywall (see handleBackPress). */
    fun showInterstitial(skipAd: Boolean, activity: k_2) = handleBackPress(skipAd, activity)

    /** Drops the held back-press interstitial. */
    fun destroy() {
        AdManager2.preloadAd(this.delegate as AdPlacement)
    }
}
