/*
 * Runs as a MainActivity ad callback. Index 0 puts the home native ad into the activity's binding
 * slot. Every other index preloads the camera interstitial and passes a MainActivityHandler with
 * index 3 to runAfterAd.
 */
package app.translate2

import android.util.Log
import app.ads.AdManager2
import app.ads.AdPlacement
import dorrilor.livelocations.streetview.livcams.view.activity.MainActivity
import utils.runAfterAd

class HomeAdAction(
    val activity: MainActivity,
    val index: Int
) : () -> Unit {

    /**
     * Index 0 fills the home native slot; any other index requests the camera interstitial and
     * runs MainActivityHandler 3 after the ad.
     */
    override fun invoke() {
        when (index) {
            0 -> {
                Log.e("MonetizationPlanTag", "nativehome loaded")
                // Because binding is read with ?., a null binding passes null as the native ad
                // container.
                AdManager2.showNativeAd(AdPlacement.native_home, activity.binding?.homeNative)
            }
            1 -> {
                AdManager2.preloadAd(AdPlacement.Translate_Camera_Interstitial)
                runAfterAd(activity, MainActivityHandler(activity, 3))
            }
            else -> {
                AdManager2.preloadAd(AdPlacement.Translate_Camera_Interstitial)
                runAfterAd(activity, MainActivityHandler(activity, 3))
            }
        }
    }
}
