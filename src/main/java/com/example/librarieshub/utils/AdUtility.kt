/*
 * Builds AdMob requests. One is an interstitial that starts loading at once and is also kept in a
 * shared field. The other is native ads through AdLoader, with landscape media and a caller-chosen
 * AdChoices corner. Each call to newAdMobInterstitialAd replaces the stored interstitial.
 */
package com.example.librarieshub.utils

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd

object AdUtility {

    /**
     * Exposed to Java as a plain static field, it holds the most recently created interstitial.
     */
    @JvmField
    var interstitialAd: InterstitialAd? = null

    @SuppressLint("MissingPermission")
    fun newAdMobInterstitialAd(context: Context, interstitialId: String): InterstitialAd? {
        try {
            interstitialAd = InterstitialAd(context)
            interstitialAd?.adUnitId = interstitialId
            interstitialAd?.loadAd(AdRequest.Builder().build())
            return interstitialAd
        } catch (e: Exception) {
            e.printStackTrace()
            // On failure the shared field may still hold the previous ad, or the new one if loadAd
            // threw.
            return null
        }
    }

    fun loadNativeAd(
        context: Context?, count: Int, nativeAdId: String,
        adChoicesPlacement: Int,
        adListener: AdListener,
        onUnifiedNativeAdLoadedListener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener
    ) {
        val builder = AdLoader.Builder(context, nativeAdId)
        builder.forUnifiedNativeAd(onUnifiedNativeAdLoadedListener)
        builder.withAdListener(adListener)
        val options2 = NativeAdOptions.Builder()
        options2.setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
        options2.setAdChoicesPlacement(adChoicesPlacement)
        builder.withNativeAdOptions(options2.build())
        val adLoader = builder.build()
        // Passing count asks AdMob for that many ads, each delivered to the loaded listener.
        adLoader.loadAds(AdRequest.Builder().build(), count)
    }
}
