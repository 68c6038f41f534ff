/*
 * Handles a click on the language screen. It shows the language interstitial first when the user
 * is not premium, this listener allows ads and the ad is ready; otherwise it goes straight to the
 * next screen.
 */
package app.translate2

import android.view.View
import actions.ButtonClickAction
import app.ads.AdManager2
import app.ads.AdPlacement
import dorrilor.livelocations.streetview.livcams.view.activity.AppLanguageActivity
import app.view.ViewUtils

class LanguageClickListener(
    private val activity: AppLanguageActivity,
    private val showAd: Boolean
) : View.OnClickListener {

    override fun onClick(v: View) {
        ViewUtils.onViewClicked(v)
        val ad = AdPlacement.SplashLanguageInterstitial
        if (!activity.viewModel.repository.getPremium() && showAd) {
            if (AdManager2.isInterstitialReady(ad)) {
                // Navigation on this branch is left to the passed ButtonClickAction callbacks, so
                // openNextScreen is not called here.
                AdManager2.showAdForActivity(
                    activity,
                    ad,
                    ButtonClickAction(6, ad, activity),
                    ButtonClickAction(2, ad, activity)
                )
            } else {
                activity.openNextScreen()
            }
        } else {
            activity.openNextScreen()
        }
    }
}
