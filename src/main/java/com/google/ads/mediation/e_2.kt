/*
 * Forwards one ad's AdListener events to the object that requested it. The kind flag decides how
 * first and second are cast. With 1, first is the BannerAdHolder and second its AdPlacement; with
 * any other kind, first is the AdPlacement and second the NativeAdPresenter. Each event updates
 * the holder's loading and impression flags, logs, and counts impressions through the holder's
 * tracker. It then hands the event to the holder's live data, and a null live-data field skips
 * that step.
 */
package com.google.ads.mediation

import app.ads.AdPlacement
import app.ads.BannerAdHolder
import app.ads.NativeAdPresenter
import app.ads.logMessage
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * The app's AdListener that the shrinker moved under this name. Kind 1 listens for a banner
 * (holder, placement), kind 2 for a native ad (placement, holder): it marks the holder and posts to
 * the caller's lifecycle-bound callbacks.
 */
class e_2(private val kind: Int, private val first: Any, private val second: Any) : AdListener() {

    /**
     * Only banners react to a successful load; for other kinds this method does nothing.
     */
    override fun onAdLoaded() {
        if (kind == 1) {
            val holder = first as BannerAdHolder
            holder.isLoading = false
            holder.isAdLoaded = true
            logMessage(holder.mAdConfigManager.name + " banner loaded")
            holder.impressionLiveData?.k(holder.adView)
            holder.loadedLiveData?.k(holder.adView)
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        if (kind == 1) {
            val holder = first as BannerAdHolder
            holder.isLoading = false
            holder.isAdLoaded = false
            logMessage((second as AdPlacement).name + " banner failed " + error.message)
            holder.failedLiveData?.k(error.message)
        } else {
            val holder = second as NativeAdPresenter
            holder.isLoading = false
            logMessage((first as AdPlacement).name + " native failed " + error.message)
            holder.failedLiveData?.k(error.message)
        }
    }

    override fun onAdImpression() {
        if (kind == 1) {
            val holder = first as BannerAdHolder
            holder.isAdImpression = true
            holder.getTracker().trackAdImpression()
        } else {
            val holder = second as NativeAdPresenter
            holder.isAdImpression = true
            holder.getAnalyticsTracker().trackAdImpression()
        }
    }

    override fun onAdClicked() {
        if (kind == 1) (first as BannerAdHolder).openedLiveData?.k(Unit)
        else (second as NativeAdPresenter).openedLiveData?.k(Unit)
    }
}
