package app.translate2

import android.util.Log
import ads.AdType
import ads.AdsManager
import dorrilor.livelocations.streetview.livcams.view.activity.MainActivity
import utils.runAfterAd

class HomeAdAction(
    val activity: MainActivity,
    val index: Int
) : () -> Unit {

    /**
     * Index 0 fills the home native slot; any other index requests the camera interstitial and
     * runs MainActivityAction 3 after the ad.
     */
    override fun invoke() {
        when (index) {
            0 -> {
                Log.e("MonetizationPlanTag", "nativehome loaded")
                AdsManager.showNativeAd(AdType.native_home, activity.binding?.nativeAdFrame)
            }
            1 -> {
                AdsManager.onInterstitialRequested(AdType.Translate_Camera_Interstitial)
                // runAfterAd defers the follow-up action until the requested interstitial is
                // handled.
                runAfterAd(activity, MainActivityAction(activity, 3))
            }
            else -> {
                AdsManager.onInterstitialRequested(AdType.Translate_Camera_Interstitial)
                runAfterAd(activity, MainActivityAction(activity, 3))
            }
        }
    }
}
