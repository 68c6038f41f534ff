package utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import ads.NetworkPrefs
import ads.showGdprForm
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import androidx.fragment.app.FragmentActivity

/** Ad loading for the legacy splash screen. */
object AdsHelper {
    fun loadNativeAd(activity: Activity, adUnitId: String, onLoaded: (Any?) -> Unit) {
        AdLoader.Builder(activity, adUnitId).forNativeAd { onLoaded(it) }.build().loadAd(AdRequest.Builder().build())
    }

    /** onLoaded gets the interstitial; onClosed runs when it is dismissed after being shown. */
    fun loadInterstitialAd(activity: Activity, adUnitId: String, onLoaded: (Any?) -> Unit, onFailed: () -> Unit, onClosed: () -> Unit) {
        InterstitialAd.load(activity, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() = onClosed()
                }
                onLoaded(ad)
            }

            override fun onAdFailedToLoad(error: LoadAdError) = onFailed()
        })
    }
}

/** Consent and network checks for the legacy splash screen. */
object AnalyticsHelper {
    /** Shows the consent form; result gets (canRequestAds, consent handled). */
    fun requestConsent(activity: FragmentActivity, result: (Boolean, Boolean) -> Unit) {
        showGdprForm(activity) { shown, canRequestAds -> result(canRequestAds, shown) }
    }

    fun isNetworkAvailable(context: Context): Boolean = NetworkPrefs(context).isNetworkAvailable()
}

/** The one loading dialog shown while the splash interstitial is about to show. */
class LoadingDialog {
    companion object {
        var instance: LoadingDialog? = null
        var dialog: Dialog? = null
    }
}
