/*
 * Maps one splash-screen ad event, chosen by a type code, to its effect on StartScreenActivity;
 * each instance is a no-argument callback handed to the ad manager. Codes 1, 2 and 7 record the
 * full-screen ad's loaded, denied and shown states in the activity, and 4 to 6 cover the banner.
 * Codes 0 and 3 pass work to StartScreenAdHandler through runIfActive, while 8 and any other value
 * close the splash ad.
 */
package app.translate2

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import app.ads.AdManager2
import app.ads.AdPlacement
import app.logging.DebugLog
import ads.runIfActive
import ads.showView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import dorrilor.livelocations.streetview.livcams.view.activity.StartScreenActivity

class SplashAdCallbacks(
    private val activity: StartScreenActivity,
    private val type: Int
) : () -> Unit {

    override fun invoke() {

        handleEvent()
    }

    fun handleEvent() {
        when (type) {
            0 -> {

                // Handler kind 0 moves on from the splash unless a full-screen ad is on display or
                // the activity is paused.
                activity.runIfActive(StartScreenAdHandler(activity, 0))
            }

            1 -> {

                Log.e("MonetizationPlanTag", "splash full screen loaded")
                activity.onSplashAdLoaded()

            }

            2 -> {
                Log.e("MonetizationPlanTag", "splash full screen denied")
                // With isSplashAdAllowed false, StartScreenAdHandler kinds 5 and 9 no longer call
                // proceedFromSplash, and kind 7 takes its 3-second path.
                activity.isSplashAdAllowed = false
                activity.isSplashAdLoading = false
                Log.e("MonetizationPlanTag", "on onAdFail")
                DebugLog.tag(activity.logTag)
                DebugLog.log("splash_interstitial on failed")
                if (activity.getAppPreferences().getBoolean("FirstTimeDisplayed")) {
                    Log.e("MonetizationPlanTag", "2 on onAdFail")
                    // The refresh coroutine starts only when the FirstTimeDisplayed flag is set.
                    // Its job is kept in splashJob so that StartScreenAdHandler kind 8 can cancel
                    // it.
                    activity.splashJob = activity.lifecycleScope.launch(block = StartScreenRefreshCoroutine(2000L, activity))
                }
            }

            3 -> {

                activity.runIfActive(StartScreenAdHandler(activity, 2))
            }

            4 -> {

                Log.e("MonetizationPlanTag", "splash banner loaded")
                // The banner goes into the binding's splashBanner frame; a null binding passes
                // null as the container.
                AdManager2.showNativeAd(

                    AdPlacement.SPLASH_BANNER_REFRESH_AD,
                    activity.binding?.splashBanner as FrameLayout?,
                )
            }

            5 -> {
                activity.isBannerShown = true
                Log.e("MonetizationPlanTag", "splash banner onAdImpression")
            }

            6 -> {
                activity.isBannerShown = false
                Log.e("MonetizationPlanTag", "splash banner onAdRequestDenied")
            }

            7 -> {
                Log.e("MonetizationPlanTag", "splash full screen onAdShow")
                (activity.binding?.blackScreen as View?)?.let { it.showView() }
                // Once the full-screen ad shows, the language interstitial is turned off. The
                // failure path in StartScreenAdHandler kind 1 sets this preference back to true.
                activity.getAppPreferences().putBoolean("ShouldShowSplashLangInterstitial", false)
                activity.isAdOnDisplay = true
                activity.isSplashAdAllowed = false
                activity.isSplashAdLoading = false
            }

            8 -> {
                StartScreenActivity.onSplashAdClosed(activity)

            }

            else -> {
                StartScreenActivity.onSplashAdClosed(activity)

            }
        }
    }
}
