/*
 * Runs one of three language-screen actions, chosen by mode, when invoked either as a Kotlin
 * function or through NoArgAction. Mode 0 shows a cached native ad in the ad container. Mode 1
 * preloads the back-press interstitial and closes the screen. Other modes close the screen too,
 * but send connected non-premium users to the subscription screen first.
 */
package app.translate2

import android.content.Intent
import android.util.Log
import app.ads.AdManager2
import app.ads.AdPlacement
import ads.isNetworkConnected
import app.callbacks.NoArgAction
import dorrilor.livelocations.streetview.livcams.view.activity.LanguageSelectionActivity
import dorrilor.livelocations.streetview.livcams.view.activity.SubscriptionActivity

class LanguageBackAction(private val activity: LanguageSelectionActivity, private val mode: Int) : () -> Unit, NoArgAction {
    override fun invoke() {
        action()
    }
    private fun action() {
        when(mode) {
            0 -> {
                AdManager2.showNativeAdCached(AdPlacement.TRANSLATION_LANG_NATIVE_AD, activity.binding.adContainer)
            }
            1 -> {
                AdManager2.preloadAd(AdPlacement.TRANSLATION_LANG_BP_Interstitial)
                // Both exit paths call prepareExit before the activity finishes.
                LanguageSelectionActivity.prepareExit(activity)
                activity.finish()
            }
            else -> {
                val tag = "MonetizationPlanTag"
                val msg = "onBackPressed: funBlock"
                Log.e(tag, msg)
                LanguageSelectionActivity.prepareExit(activity)
                // Non-premium users with a connection are sent to the subscription screen
                if (activity.isNetworkConnected() && !activity.viewModel.repository.getPremium()) {
                    val intent2 = Intent(activity, SubscriptionActivity::class.java)
                    intent2.setFlags(75497472)
                    // The subscription intent carries this key set to true, so the opened screen
                    // can tell it came from language selection.
                    intent2.putExtra("ON_AD_FAILED_FROM_LANG_SELECTION", true)
                    activity.startActivity(intent2)
                    // finishAfterTransition closes this screen once any exit transition has ended,
                    // rather than at once as finish does.
                    activity.finishAfterTransition()
                } else {
                    activity.finish()
                }
            }
        }
    }
}
