package adloader

import android.app.Activity
import com.google.android.gms.ads.interstitial.InterstitialAd
import yd.InterstitialAdLoader

/** The text screen's name for yd.InterstitialAdLoader.load. */
object ViewUtils {
    fun loadInterstitial(
        activity: Activity,
        adUnitId: String,
        onLoaded: (InterstitialAd) -> Unit,
        onFailed: () -> Unit,
        onShown: () -> Unit,
        tag: String
    ) = InterstitialAdLoader.load(activity, adUnitId, onLoaded, onFailed, onShown, tag)
}
