/*
 * Turns ad-load callbacks into screen changes for two hosts: the voice-translation screen's banner
 * slots and the camera-scan screen's native ad slots. The private constructor keeps the host, a
 * flag, a container and a type code. The two public constructors fix which host and container
 * kinds go with which type, and the camera form always sets type 2. When invoked as a function,
 * types 0 and 1 treat the argument as a failure message and route it to onBannerFailed. Any other
 * type expects an Activity and toggles the camera screen's top and bottom ad cards.
 */
package app.translate2

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import com.facebook.shimmer.ShimmerFrameLayout
import com.hm.admanagerx.AdConfig
import i.k_2
import dorrilor.livelocations.streetview.livcams.view.activity.ScanCameraActivity
import dorrilor.livelocations.streetview.livcams.view.activity.VoiceTranslateActivity
import ads.hideView

/**
 * The casts in invoke and onBannerFailed depend on the pairing set by the public constructors. A
 * type of 0 or 1 with a host that is not a VoiceTranslateActivity throws ClassCastException.
 */
class AdBannerLoader private constructor(
    private val activity: k_2,
    private val hideOnFail: Boolean,
    private val adContainer: Any,
    private val type: Int
) : (Any?) -> Unit {

    constructor(activity: VoiceTranslateActivity, hideOnFail: Boolean, adContainer: FrameLayout, type: Int) : this(
        activity as k_2,
        hideOnFail,
        adContainer as Any,
        type
    )

    /**
     * Type 2 selects the else branch of invoke, which reads the config's adPosition to pick a
     * slot.
     */
    constructor(hideOnFail: Boolean, activity: ScanCameraActivity, config: AdConfig) : this(
        activity as k_2,
        hideOnFail,
        config as Any,
        2
    )

    override fun invoke(content: Any?) {
       when(type){
           0->{
               onBannerFailed(content as String)
           }
           1->{
               onBannerFailed(content as String)
           }
           else->{
               content as Activity
               // hideOnFail decides between showing one slot and hiding both. For premium users
               // the true branch changes no views and loads no ad.
               if (hideOnFail) {
                   val scanActivity = activity as ScanCameraActivity
                   if (!scanActivity.getRepository().repository.getPremium()) {
                       with(scanActivity.binding) {
                           val pos = (adContainer as AdConfig).adPosition
                           // Position 0 shows the top card and shimmer and hides the bottom ones.
                           // Any other value, for example 1, does the reverse.
                           if (pos == 0) {
                               (cardView as CardView).visibility = View.VISIBLE
                               (shimmerTop as ShimmerFrameLayout).visibility = View.VISIBLE
                               (cardViewAdBottom as CardView).visibility = View.GONE
                               (shimmerBottom as ShimmerFrameLayout).visibility = View.GONE
                           } else {
                               (cardView as CardView).visibility = View.GONE
                               (shimmerTop as ShimmerFrameLayout).visibility = View.GONE
                               (cardViewAdBottom as CardView).visibility = View.VISIBLE
                               (shimmerBottom as ShimmerFrameLayout).visibility = View.VISIBLE
                           }
                       }
                       // The native ad is requested only after the chosen slot and its shimmer
                       // placeholder are made visible.
                       scanActivity.getRepository().repository.loadCameraNativeAd()
                   }
               } else {
                   with((activity as ScanCameraActivity).binding) { // Hide All ads
                       (cardView as CardView).visibility = View.GONE
                       (shimmerTop as ShimmerFrameLayout).visibility = View.GONE
                       (cardViewAdBottom as CardView).visibility = View.GONE
                       (shimmerBottom as ShimmerFrameLayout).visibility = View.GONE
                   }
               }
           }
       }
    }

    /**
     * Type 0 is the experimental banner path and also writes a log line. Every other type,
     * including 1, calls the regular banner failure hook. Both hooks are nullable and skipped when
     * unset, and the container is hidden only when hideOnFail is true.
     */
    fun onBannerFailed(content: String) {
        when (type) {
            0 -> {
                (activity as VoiceTranslateActivity).onExpBannerFailed?.invoke()
                if (hideOnFail) {
                    (adContainer as FrameLayout).hideView()
                }
                Log.i("MonetizationPlanTag", "loadExpBannerAd: onAdFailed")
            }

            else -> {
                (activity as VoiceTranslateActivity).onBannerFailed?.invoke()
                if (hideOnFail) {
                    (adContainer as FrameLayout).hideView()
                }
            }
        }

    }
}
