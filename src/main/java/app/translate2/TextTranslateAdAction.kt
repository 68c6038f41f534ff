/*
 * Runs ad and navigation steps for the text translation screen, with actionIndex fixed per
 * instance choosing the step. The translation interstitial kept in the repository is shown,
 * cleared and reloaded across indices 0 to 2. Indices 3 and 4 reset the back-navigation ad state.
 * Indices 5 and 6 show or hide the top banner container. The remaining indices start coroutines on
 * the main dispatcher in the activity's lifecycleScope, so they are cancelled when the activity is
 * destroyed.
 */
package app.translate2

import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.ads.AdManager2
import app.ads.AdPlacement
import app.ads.FullScreenAdCallback
import ads.showView
import ads.hideView
import app.callbacks.NoArgAction
import ads.runIfActive
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dorrilor.livelocations.streetview.livcams.view.activity.TextTranslateActivity

class TextTranslateAdAction(private val activity: TextTranslateActivity, private val actionIndex: Int) :
    () -> Unit, NoArgAction {
    override fun invoke() {
        when (actionIndex) {
            0 -> {
                val d = TextTranslateActivity.DEFAULT_CODE
                val ad = activity.viewModel.repository.getTranslationInt().value as InterstitialAd?
                ad?.fullScreenContentCallback = FullScreenAdCallback(activity, 5)
                if (!activity.viewModel.repository.getPremium() && ad != null) {
                    ad.show(activity)
                }
            }
            1 -> {
                val d = TextTranslateActivity.DEFAULT_CODE
                activity.viewModel.repository.setTextIntLoading(false)
                activity.viewModel.repository.getTranslationInt().value = null
                // After the interstitial is dismissed, the stored ad is dropped, is_translate_show
                // is saved as true and a new interstitial load starts.
                activity.preferences.putBoolean("is_translate_show", true)
                activity.loadTranslateInterstitial()
            }
            2 -> {
                val d = TextTranslateActivity.DEFAULT_CODE
                activity.viewModel.repository.setTextIntLoading(false)
                Log.e("TAG", "loadAd: 123456 ad failed ")
                activity.viewModel.repository.getTranslationInt().value = null
                // A failed load clears the loading flag and the stored ad, and records the failure
                // in the repository.
                activity.viewModel.repository.setFailed(true)
            }
            3 -> {
                val d = TextTranslateActivity.DEFAULT_CODE
                val appRepository = activity.viewModel.repository
                appRepository.setLoadingAlready(false)
                appRepository.setInterstitialBackAd(null)
                activity.preferences.putBoolean("translate_interstitial", true)
                // Both paths navigate back. When extractedText is present it is removed first, so
                // the extra is gone from the activity's intent.
                if (activity.intent.hasExtra("extractedText")) {
                    activity.intent.removeExtra("extractedText")
                    activity.onBackPressed()
                } else {
                    println("ClosingCheckkkk: sending")
                    activity.onBackPressed()
                }
            }
            4 -> {
                val d = TextTranslateActivity.DEFAULT_CODE
                val appRepository = activity.viewModel.repository
                // Resets the back-ad state without saving the preference or navigating.
                appRepository.setLoadingAlready(false)
                appRepository.setInterstitialBackAd(null)
            }
            5 -> {
                Log.e("MonetizationPlanTag", "text_translator banner loaded")
                activity.binding?.let {
                    it.adContainer.showView()
                }
                AdManager2.showNativeAd(
                    AdPlacement.TRANSLATE_TOP_BANNER_AD,
                    activity.binding?.adContainer
                )
            }
            6 -> {
                activity.binding?.let {
                    it.adContainer.hideView()
                }
                Log.e("MonetizationPlanTag", "text_translator banner onAdRequestDenied")
            }
            // Index 7 runs TranslateCallback id 6 through runIfActive. Indices 8, 9 and any other
            // index run ActivityActionY, J or K with the coroutine scope and a null argument.
            7 -> activity.lifecycleScope.launch(Dispatchers.Main) {
                activity.runIfActive(TranslateCallback(activity, 6))
            }
            8 -> activity.lifecycleScope.launch(Dispatchers.Main) {
                ActivityActionY(activity, null).invoke(this, null)
            }
            9 -> activity.lifecycleScope.launch(Dispatchers.Main) {
                ActivityActionJ(activity, null).invoke(this, null)
            }
            else -> activity.lifecycleScope.launch(Dispatchers.Main) {
                ActivityActionK(activity, null).invoke(this, null)
            }
        }
    }
}
