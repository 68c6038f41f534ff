/*
 * A no-argument action for VoiceTranslateActivity whose branch, fixed at construction, picks one
 * step of the conversation-screen ad cycle. Branches 0 and 1 re-enter TranslateActivityCallback
 * through runIfActive with the same branch numbers, which start the countdown or reload the
 * refreshing native ad. Branch 2 and every other value set refreshConversationNative and invoke
 * bannerRefreshAction.
 */
package app.translate2

import android.util.Log
import app.ads.AdManager2
import app.ads.AdPlacement
import app.callbacks.NoArgAction
import ads.runIfActive
import kotlin.jvm.internal.Lambda
import dorrilor.livelocations.streetview.livcams.view.activity.VoiceTranslateActivity

class VoiceAdRefreshTask(private val activity: VoiceTranslateActivity, private val branch: Int) : Lambda<Unit>(0), NoArgAction {
    override fun invoke() {
        when (branch) {
            0 -> activity.runIfActive { TranslateActivityCallback(activity, 0).invoke(it) }
            1 -> {
                Log.i("MonetizationPlanTag", "expTimerCallBack translateViewModel.refreshConversationNative:" + activity.viewModel.refreshConversationNative)
                // Both cached native placements are offered through showAdFromCache before the
                // reload check runs.
                AdManager2.showAdFromCache(AdPlacement.CONVERSATION_NATIVE_REFRESH_AD)
                AdManager2.showAdFromCache(AdPlacement.CONVERSATION_NATIVE_NO_REFRESH_AD)
                activity.runIfActive { TranslateActivityCallback(activity, 1).invoke(it) }
            }
            2 -> {
                val config = AdPlacement.HandleNativeBannerExperiment.adConfig.fetchAdConfigFromRemote(
                    "HandleNativeBannerExperiment"
                )
                // Branch 2 acts only when the remote config exists and has isAdLoadAgain set.
                if (config != null && config.isAdLoadAgain) {
                    activity.viewModel.refreshConversationNative = true
                    activity.bannerRefreshAction.invoke()
                }
            }
            else -> {
                // TranslateActivityCallback builds this with 3 as the onLoaded callback, and this
                // path skips the config check that branch 2 applies.
                activity.viewModel.refreshConversationNative = true
                activity.bannerRefreshAction.invoke()
            }
        }
    }
}
