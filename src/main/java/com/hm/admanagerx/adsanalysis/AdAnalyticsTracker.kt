/*
 * Keeps per-holder counters of ad events and writes each step to Logcat.
 */
package com.hm.admanagerx.adsanalysis

import android.util.Log

/** Counts one holder's ad funnel: requests, shows, failed shows, impressions, clicks. */
class AdAnalyticsTracker(private val holder: Any) {
    var requests = 0
    var shows = 0
    var showFailures = 0
    var impressions = 0
    var clicks = 0

    /**
     * Pre-increment logs the new total, so the first request logs "request #1".
     */
    fun trackAdRequest() = log("request", ++requests)
    fun trackAdShow() = log("show", ++shows)
    fun trackAdShowFailed() = log("show_failed", ++showFailures)
    fun trackAdImpression() = log("impression", ++impressions)
    fun trackAdClicked() = log("clicked", ++clicks)

    private fun log(step: String, count: Int) {
        // For example: "BannerAdHolder show #2".
        Log.d("AdAnalyticsTracker", "${holder.javaClass.simpleName} $step #$count")
    }
}
