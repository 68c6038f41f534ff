/*
 * Holds a fixed set of ad-event callbacks for app code that expects a plain () -> Unit. Each
 * instance carries an index, and invoking it writes the log line tied to that index. Index 0 also
 * reports a denied home native ad to AdsManager. The companion object keeps one shared instance
 * for each index from 0 to 14.
 */
package app.translate2

import android.util.Log
import ads.AdType
import ads.AdsManager

/**
 * The index is the only state, so one instance always performs the same action and the shared
 * companion instances can be passed around as callbacks.
 */
class AdEventLogger(
    val index: Int
) : () -> Unit {

    override fun invoke() {
        // Only 0 through 14 reach logEvent; this when has no else, so any other index returns
        // without doing anything.
        when (index) {
            0 -> logEvent()
            1 -> logEvent()
            2 -> logEvent()
            3 -> logEvent()
            4 -> logEvent()
            5 -> logEvent()
            6 -> logEvent()
            7 -> logEvent()
            8 -> logEvent()
            9 -> logEvent()
            10 -> logEvent()
            11 -> logEvent()
            12 -> logEvent()
            13 -> logEvent()
            14 -> logEvent()
        }
    }

    private fun logEvent() {
        when (index) {
            // Index 0 is the only case that does more than log: it also passes native_home to
            // AdsManager.onAdDenied.
            0 -> {
                Log.e("MonetizationPlanTag", "nativehome denied")
                AdsManager.onAdDenied(AdType.native_home)
            }
            // Indexes 1–4, 6, 7, 11 and 14 do nothing when invoked.
            1-> {}
            2-> {}
            3-> {}
            4-> {}
            5 -> Log.e("TAG", "loadAd: 4  result close")
            6 -> {}
            7 -> {}
            8 -> Log.e("MonetizationPlanTag", "splash banner onAdClicked")
            9 -> Log.e("MonetizationPlanTag", "text_translator banner onAdClicked")
            10 -> Log.e("MonetizationPlanTag", "text_translator banner onAdImpression")
            11 -> {}
            12 -> Log.e("MonetizationPlanTag", "loadExpBannerAd: onAdClicked")
            // Index 13 logs at info level, while every other logging case uses error level.
            13 -> Log.i("MonetizationPlanTag", "loadExpBannerAd: onAdImpression")
            14 -> {}
            else -> {}
        }
    }

    /**
     * Each name matches the event its index logs; the defaultAdEventN instances map to the empty
     * branches.
     */
    companion object {
        @JvmField val nativeHomeDenied = AdEventLogger(0)
        @JvmField val defaultAdEvent1 = AdEventLogger(1)
        @JvmField val defaultAdEvent2 = AdEventLogger(2)
        @JvmField val defaultAdEvent3 = AdEventLogger(3)
        @JvmField val defaultAdEvent4 = AdEventLogger(4)
        @JvmField val adLoadClosed = AdEventLogger(5)
        @JvmField val defaultAdEvent6 = AdEventLogger(6)
        @JvmField val defaultAdEvent7 = AdEventLogger(7)
        @JvmField val splashBannerClicked = AdEventLogger(8)
        @JvmField val textBannerClicked = AdEventLogger(9)
        @JvmField val textBannerImpression = AdEventLogger(10)
        @JvmField val defaultAdEvent11 = AdEventLogger(11)
        @JvmField val expBannerClicked = AdEventLogger(12)
        @JvmField val expBannerImpression = AdEventLogger(13)
        @JvmField val defaultAdEvent14 = AdEventLogger(14)
    }
}
