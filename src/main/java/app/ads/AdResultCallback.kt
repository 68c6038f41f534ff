/*
 * Wraps onComplete so that callbackId decides what argument invoke casts to; every branch fires
 * onComplete once its cast succeeds.
 */
package app.ads

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd

class AdResultCallback(
    private val onComplete: Any?,
    private val callbackId: Int
) : (Any?) -> Any? {

    override fun invoke(param: Any?): Any? {
        return when (callbackId) {
            2 -> { (param as AdView); onComplete.fire(); Unit }
            6 -> { (param as InterstitialAd) ; onComplete.fire(); Unit }
            11 -> { (param as RewardedAd); onComplete.fire(); Unit }
            
            // Id 28 does not cast param and returns whatever fire returns.
            28 -> { onComplete.fire() }
            
            // Handlers for Unit parameter
            0, 1, 3, 4, 5, 7, 8, 9, 10, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26,27 ->
                this.onEvent(param as Unit)
            
            else -> {
                // Any id not listed, such as 29, treats param as an AdError; a different type
                // throws before onComplete fires.
                val adError = param as AdError
                Log.e("TAG", "getInterstitialVsStartAppAdObject: Ad Failed  ${adError.message}" )
                onComplete.fire()
                Unit
            }
        }
    }

    /**
     * Only ids 9 and 10 log; all the others just fire onComplete.
     */
    fun onEvent(unit: Unit) {
        when (callbackId) {
            9 -> Log.e("MonetizationPlanTag", "onAdImpression")
            10 -> Log.e("MonetizationPlanTag", "onAdRequestDenied")
        }
        onComplete.fire()
    }
}
