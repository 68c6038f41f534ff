package yd

import android.app.Activity
import app.ads.isAdFree
import app.ads.logMessage
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Loads one interstitial of a unit outside the placement holders: onLoaded gets the ad, onDismissed
 * runs when the ad is closed (unless the caller replaces its callback), onFailed when none came.
 */
object InterstitialAdLoader {
    fun load(
        activity: Activity,
        adUnitId: String,
        onLoaded: (InterstitialAd) -> Unit,
        onDismissed: () -> Unit,
        onFailed: () -> Unit,
        tag: String
    ) {
        if (isAdFree(activity)) {
            onFailed()
            return
        }
        InterstitialAd.load(activity, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                logMessage("$tag loaded")
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        onDismissed()
                    }
                }
                onLoaded(ad)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                logMessage("$tag failed: ${error.message}")
                onFailed()
            }
        })
    }
}
