/*
 * Reads the translation interstitial from the activity's repository after a fixed wait. It
 * attaches full-screen callback 5 and shows the ad only for non-premium users when an ad is
 * present.
 */
package app.translate2

import app.ads.FullScreenAdCallback
import androidx.lifecycle.withResumed
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.delay
import dorrilor.livelocations.streetview.livcams.view.activity.TextTranslateActivity

// Waits briefly, then shows the translation interstitial once the activity is resumed
suspend fun textTranslateAdCoroutine(activity: TextTranslateActivity) {
    // Waits 1500 ms; because delay suspends, the wait is cancelled if the calling coroutine is
    // cancelled first.
    delay(1500L)
    activity.withResumed {
        // The repository value is cast to a nullable InterstitialAd, so when no ad has been stored
        // this is null and nothing is shown.
        val ad = activity.viewModel.repository.getTranslationInt().value as InterstitialAd?
        ad?.fullScreenContentCallback = FullScreenAdCallback(activity, 5)
        if (!activity.viewModel.repository.getPremium() && ad != null) {
            ad.show(activity)
        }
    }
}
