/*
 * Fills a loaded native ad into a NativeAdView once an activity is available. Asset views are
 * looked up in rootView by id, registered on nativeAdView and then filled from the ad. The
 * optional call-to-action and icon assets hide their view when absent. Attaching the ad and
 * showing the view come last.
 */
package app.translate2

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import dorrilor.livelocations.streetview.livcams.R

class NativeAdBinder(
    private val rootView: NativeAdView,
    private val nativeAd: NativeAd?,
    private val nativeAdView: NativeAdView?
) : (Activity) -> Unit {

    override fun invoke(activity: Activity) {
        // Nothing happens when either the target view or the ad is missing.
        if (nativeAdView == null || nativeAd == null) return

        try {
            nativeAdView.headlineView = rootView.findViewById(R.id.ad_headline)
            nativeAdView.callToActionView = rootView.findViewById(R.id.ad_call_to_action)
            nativeAdView.iconView = rootView.findViewById(R.id.ad_icon)
            nativeAdView.bodyView = rootView.findViewById(R.id.adDescription)

            (nativeAdView.headlineView as TextView).text = nativeAd.headline
            (nativeAdView.bodyView as TextView).text = nativeAd.body
            (nativeAdView.headlineView as TextView).isSelected = true

            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            if (nativeAd.callToAction == null) {
                nativeAdView.callToActionView?.visibility = View.INVISIBLE
            } else {
                nativeAdView.callToActionView?.visibility = View.VISIBLE
                (nativeAdView.callToActionView as TextView).text = nativeAd.callToAction
            }

            if (nativeAd.icon == null) {
                nativeAdView.iconView?.visibility = View.INVISIBLE
            } else {
                (nativeAdView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
                nativeAdView.iconView?.visibility = View.VISIBLE
            }

            // The asset views are registered before the ad is attached to the view, which is the
            // order the native ad SDK expects.
            nativeAdView.nativeAd = nativeAd
            nativeAdView.visibility = View.VISIBLE
        } catch (e: Exception) {
        }
    }
}
