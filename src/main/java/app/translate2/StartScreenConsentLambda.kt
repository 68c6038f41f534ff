/*
 * Receives the consent result as two untyped values, which must both be Booleans, prints them and
 * then launches the start screen's consent handling on the main thread.
 */
package app.translate2

import androidx.lifecycle.lifecycleScope
import dorrilor.livelocations.streetview.livcams.databinding.ActivitySplashBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dorrilor.livelocations.streetview.livcams.view.activity.StartScreenActivity

class StartScreenConsentLambda(private val activity: StartScreenActivity, private val consent: ActivitySplashBinding) : (Any?, Any?) -> Any {
	override fun invoke(shownValue: Any?, canRequestAdsValue: Any?): Any {
        val show = shownValue as Boolean
        val canRequestAds = canRequestAdsValue as Boolean
        System.out.println(("showGDPRScreenSpalsh shown " + show ))
        System.out.println(("showGDPRScreenSplash canRequestAds " + canRequestAds ))
		// Launched in the activity's lifecycle scope, the work is cancelled if the activity is
		// destroyed first.
		activity.lifecycleScope.launch(Dispatchers.Main, block = StartScreenConsentCoroutine(activity, show, consent, canRequestAds))
        return Unit
    }
}
