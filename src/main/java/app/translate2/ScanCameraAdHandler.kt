/*
 * Acts as a one-argument callback for ScanCameraActivity, and the index picks the action. It can
 * start the camera, store an interstitial in the repository, finish the activity, or fill a native
 * ad view. The argument is untyped and is cast inside each branch. Index 1 therefore expects an
 * InterstitialAd or null, and indexes above 4 expect a NativeAd or null; the other indexes ignore
 * it. The native branch reads the remote ad config to choose the top or the bottom ad card. It
 * shows that card and hides the other card and both shimmer placeholders.
 */
package app.translate2

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import ads.AdType
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import dorrilor.livelocations.streetview.livcams.view.activity.ScanCameraActivity

class ScanCameraAdHandler(
    val activity: ScanCameraActivity,
    val index: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (index) {
            0 -> activity.startCamera()
            // The cast is nullable, so a null argument reaches setCameraIntAd as null, while an
            // argument of any other type throws ClassCastException.
            1 -> activity.getRepository().repository.setCameraIntAd(arg as InterstitialAd?)
            // Indexes 2, 3 and 4 all just close the activity.
            2 -> activity.finish()
            3 -> activity.finish()
            4 -> activity.finish()
            else -> {
                // Every index outside 0–4 lands here. A null ad or a premium user leaves the whole
                // layout untouched, shimmers included.
                val ad = arg as NativeAd?
                if (ad != null && !activity.getRepository().repository.getPremium()) {
                    // The config is looked up under the key native_Translate_Camera, and a null
                    // result falls through to the bottom layout.
                    val config = AdType.native_Translate_Camera.adConfigManager
                        .fetchAdConfigFromRemote("native_Translate_Camera")
                    // Ad position 0 uses the first native ad slot, anything else the second one
                    if (config != null && config.adPosition == 0) {
                        val binding = activity.binding
                        val adView = binding.nativeAdViewTop as NativeAdView
                        adView.headlineView = binding.adHeadlineTop
                        // The whole ad view is registered as the call-to-action, so a tap anywhere
                        // on it counts as a click.
                        adView.callToActionView = adView
                        val body = binding.adBodyTop
                        adView.bodyView = body
                        (adView.headlineView as TextView).text = ad.headline
                        body.text = ad.body
                        (binding.adIconTop as AppCompatImageView).setImageDrawable(ad.icon?.drawable)
                        binding.adCallToActionTop.text = ad.callToAction
                        // setNativeAd runs only after every asset view is registered and filled,
                        // so the ad is bound to the finished view.
                        adView.setNativeAd(ad)
                        // In the top case only the top card stays visible, and the bottom card and
                        // both shimmers are hidden.
                        adView.visibility = View.VISIBLE
                        (binding.cardView as CardView).visibility = View.VISIBLE
                        (binding.shimmerTop as ShimmerFrameLayout).visibility = View.GONE
                        (binding.cardViewAdBottom as CardView).visibility = View.GONE
                        (binding.shimmerBottom as ShimmerFrameLayout).visibility = View.GONE
                    } else {
                        val binding = activity.binding
                        val adView = binding.nativeAdViewBottom as NativeAdView
                        adView.headlineView = binding.adHeadlineBottom
                        adView.callToActionView = adView
                        val body = binding.adBodyBottom
                        adView.bodyView = body
                        (adView.headlineView as TextView).text = ad.headline
                        body.text = ad.body
                        (binding.adIconBottom as AppCompatImageView).setImageDrawable(ad.icon?.drawable)
                        binding.adCallToActionBottom.text = ad.callToAction
                        adView.setNativeAd(ad)
                        // The bottom case mirrors the top one with visibility reversed, so only
                        // the bottom card stays visible.
                        adView.visibility = View.VISIBLE
                        (binding.cardView as CardView).visibility = View.GONE
                        (binding.shimmerTop as ShimmerFrameLayout).visibility = View.GONE
                        (binding.cardViewAdBottom as CardView).visibility = View.VISIBLE
                        (binding.shimmerBottom as ShimmerFrameLayout).visibility = View.GONE
                    }
                }
            }
        }
    }
}
