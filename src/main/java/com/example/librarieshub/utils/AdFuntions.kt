/*
 * Extension functions that request an ad from AdMob and, when that load fails, from StartApp,
 * reporting whichever arrives through a callback typed Any, so callers must check the runtime
 * type. The interstitial path gets its ad from AdUtility.newAdMobInterstitialAd and reports either
 * an AdMob InterstitialAd or a StartApp Ad. The native path goes through AdUtility.loadNativeAd
 * and reports a UnifiedNativeAd or a StartApp native ad. When the StartApp fallback also fails, no
 * callback fires.
 */
package com.example.librarieshub.utils

import android.app.Activity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.startapp.sdk.ads.nativead.NativeAdPreferences
import com.startapp.sdk.ads.nativead.StartAppNativeAd
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdEventListener

// Loads an AdMob interstitial and falls back to a StartApp ad when AdMob fails to load.
fun Activity.getInterstitialVsStartAppAdObject(
    admobId: String,
    onResult: (Any?) -> Unit,
    onAdClosed: () -> Unit
) {
    // If construction throws, this is null, the ?. assignment is skipped and neither callback ever
    // runs.
    val interstitialAd = AdUtility.newAdMobInterstitialAd(this, admobId)
    interstitialAd?.adListener = object : AdListener() {
        override fun onAdClosed() {
            super.onAdClosed()
            // Only the AdMob ad reaches this close hook; a StartApp ad handed to onResult has none
            // here.
            onAdClosed.invoke()
        }
        override fun onAdFailedToLoad(errorCode: LoadAdError) {
            super.onAdFailedToLoad(errorCode)
            // The receiver is named explicitly because this inside the listener is the AdListener,
            // not the activity.
            val startAppAd = StartAppAd(this@getInterstitialVsStartAppAdObject)
            startAppAd.loadAd(object : AdEventListener{
                override fun onFailedToReceiveAd(ad: Ad?) {

                }

                override fun onReceiveAd(ad: Ad?) {
                    // Passes a StartApp Ad, not an InterstitialAd.
                    onResult.invoke(ad)
                }

            })
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            // Reports the same object that AdUtility.interstitialAd now holds.
            onResult.invoke(interstitialAd)
        }
    }
}

// Loads an AdMob native ad and falls back to a StartApp native ad when AdMob fails to load.
fun Activity.getNativeAdObject(admobId: String, onResult: (Any) -> Unit){
    // Requests one AdMob native ad, with AdChoices in the top-left corner.
    AdUtility.loadNativeAd(
        this,
        1,
        admobId,
        NativeAdOptions.ADCHOICES_TOP_LEFT,
        object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError?) {
                super.onAdFailedToLoad(error)
                val startAppNativeAd = StartAppNativeAd(this@getNativeAdObject)
                // Asks StartApp for a single ad.
                startAppNativeAd.loadAd(
                    NativeAdPreferences().setAdsNumber(1).setPrimaryImageSize(3)
                        .setSecondaryImageSize(2),
                    object : AdEventListener{
                        override fun onFailedToReceiveAd(ad: Ad?) {

                        }

                        override fun onReceiveAd(ad: Ad?) {

                            // Reports the first StartApp native ad, matching the single ad
                            // requested.
                            onResult.invoke(startAppNativeAd.getNativeAds()[0])

                        }

                    })
            }
        },
        object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
            override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd) {
                onResult(unifiedNativeAd)
            }
        })
}

// The screens call the loader with the activity as a leading argument; this hands it on as the receiver.
@JvmName("getInterstitialVsStartAppAdObjectFor")
fun getInterstitialVsStartAppAdObject(
    activity: Activity,
    ADMOB_ID: String,
    AdmobObjectCallback: (Any?) -> Unit,
    StartAppObjectCallback: () -> Unit
) = activity.getInterstitialVsStartAppAdObject(ADMOB_ID, AdmobObjectCallback, StartAppObjectCallback)
