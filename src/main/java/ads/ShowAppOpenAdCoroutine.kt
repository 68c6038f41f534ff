/*
 * Decides, after a short wait, whether the app-open ad should be shown on the manager's current
 * activity. It raises the shared pending flag first, and every path that does not call
 * showAdIfAvailable lowers it again. Showing is refused on the start and subscription screens, on
 * ad SDK fullscreen activities, for premium users, and when app-open ads are disabled in the repo.
 */
package ads

import android.util.Log
import com.applovin.adview.AppLovinFullscreenActivity
import com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity
import com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity
import com.google.android.gms.ads.AdActivity
import com.vungle.ads.internal.ui.VungleActivity
import kotlinx.coroutines.delay
import dorrilor.livelocations.streetview.livcams.view.activity.MainActivity
import dorrilor.livelocations.streetview.livcams.view.activity.StartScreenActivity
import dorrilor.livelocations.streetview.livcams.view.activity.SubscriptionActivity

class ShowAppOpenAdCoroutine(val manager: AppOpenAdManager) {

    suspend operator fun invoke() {
        AppOpenAdManager.adPending = true
        // The check reads currentActivity only after this 500 ms pause, so an activity that comes
        // up meanwhile is the one examined.
        delay(500L)

        val adManager = manager

        if (
            adManager.currentActivity != null &&
            adManager.currentActivity !is StartScreenActivity &&
            adManager.currentActivity !is SubscriptionActivity &&
            adManager.repo.getPremium() != true &&
            adManager.currentActivity !is AdActivity &&
            adManager.repo.isAppOpenEnable() &&
            adManager.currentActivity !is AppLovinFullscreenActivity &&
            adManager.currentActivity !is TTFullScreenExpressVideoActivity &&
            adManager.currentActivity !is TTLandingPageActivity &&
            adManager.currentActivity !is VungleActivity
        ) {
            val activity = adManager.currentActivity
            Log.e("TAG", "onActivity-onStart: " + activity + " " + activity!!.isTaskRoot)
            Log.e(
                "TAG",
                "onStart showAdIfAvailable: currentActivity:" +
                        adManager.currentActivity +
                        " , currentActivity!!.isTaskRoot:" +
                        adManager.currentActivity!!.isTaskRoot
            )
            val currentActivity = adManager.currentActivity
            // MainActivity gets the ad even as task root, while any other allowed activity gets it
            // only when it is not the root of its task.
            if (currentActivity is MainActivity) {
                manager.showAdIfAvailable()
            } else if (!adManager.currentActivity!!.isTaskRoot) {
                manager.showAdIfAvailable()
            } else {
                AppOpenAdManager.adPending = false
            }
        } else {
            AppOpenAdManager.adPending = false
        }
    }
}
