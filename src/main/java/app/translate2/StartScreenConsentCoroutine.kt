package app.translate2

import android.view.View
import kotlinx.coroutines.CoroutineScope
import dorrilor.livelocations.streetview.livcams.databinding.ActivitySplashBinding
import dorrilor.livelocations.streetview.livcams.view.activity.StartScreenActivity

/**
 * After the consent form (whose listener stores is_consent_done): shows the Get-started screen to a
 * first-time user (the loading animation to a returning one), then starts the ad set-up.
 */
class StartScreenConsentCoroutine(
    private val activity: StartScreenActivity,
    private val shown: Boolean,
    private val binding: ActivitySplashBinding,
    private val canRequestAds: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        binding.concentLoading.visibility = View.GONE
        if (activity.preferences.readFlag("FirstTimeDisplayed")) {
            binding.lottieLoadingAnimation.visibility = View.VISIBLE
        } else {
            binding.layoutGetStarted.visibility = View.VISIBLE
        }
        activity.initViews()
    }
}
