/*
 * Holds one loaded NativeAd together with its AdConfig and placement, and renders it into a
 * FrameLayout on request. showNativeAd inflates adConfig.nativeAdLayout and fills the headline,
 * body, call-to-action, icon and media views from the ad. It then wraps them in a NativeAdView,
 * registers them, and swaps the result into the container. The LiveData fields and flags are
 * public state that showNativeAd does not touch. Both mAdConfigManager and adConfig must be
 * assigned before showNativeAd runs with a non-null ad, or their lateinit reads throw
 * UninitializedPropertyAccessException.
 */
package app.ads

import android.app.Application
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import dorrilor.livelocations.streetview.livcams.R

class NativeAdPresenter(application: Application) {
    val context: Context = application
    /**
     * The tracker gets this during construction, when the fields declared below are not yet
     * initialized.
     */
    private val analyticsTracker = AdAnalyticsTracker(this)
    var nativeAd: NativeAd? = null
    var adLoader: AdLoader? = null
    lateinit var mAdConfigManager: AdPlacement
    lateinit var adConfig: AdConfig
    var adLoadedLiveData: MutableLiveData<Unit>? = null
    var adFailedLiveData: MutableLiveData<Unit>? = null
    var adShownLiveData: MutableLiveData<Unit>? = null
    var adClickedLiveData: MutableLiveData<Unit>? = null
    var isLoading = false
    var isAdImpression = false
    /**
     * Delegates to the lateinit field, so reading it before any assignment throws.
     */
    var adConfigManager: AdPlacement
        get() = mAdConfigManager
        set(value) { mAdConfigManager = value }
    var impressionLiveData: androidx.lifecycle.k0_2<Any?>? = null
    var loadedLiveData: androidx.lifecycle.k0_2<Any?>? = null
    var failedLiveData: androidx.lifecycle.k0_2<Any?>? = null
    var openedLiveData: androidx.lifecycle.k0_2<Any?>? = null

    /**
     * Returns the same tracker instance as getAnalyticsTracker.
     */
    fun requestTracker(): AdAnalyticsTracker = analyticsTracker
    
    // Public getter for analytics tracker
    fun getAnalyticsTracker(): AdAnalyticsTracker = analyticsTracker

    fun showNativeAd(adContainer: FrameLayout?) {
        Log.e("MonetizationPlanTag", "nativehome showNativeAd")
        if (nativeAd != null) {
            // Fails if the config manager was never assigned
            mAdConfigManager
        }
        // If the ad is missing, the container is null, or ads are disabled, the else branch clears
        // the container but leaves its visibility unchanged.
        if (nativeAd != null && adContainer != null && !AdLogger.isAdDisabled(context)) {
            val adView = LayoutInflater.from(adContainer.context)
                .inflate(adConfig.nativeAdLayout, null, false)
            val nativeAdView = NativeAdView(adContainer.context).apply { addView(adView) }

            // Each asset id is optional: a missing view gives null, its asset is skipped, and null
            // is registered on the NativeAdView.
            val mediaView: MediaView? = adView.findViewById(R.id.ad_media)
            val headlineView: TextView? = adView.findViewById(R.id.ad_headline)
            val bodyView: TextView? = adView.findViewById(R.id.ad_body)
            val callToActionView: TextView? = adView.findViewById(R.id.ad_call_to_action)
            val iconView: ImageView? = adView.findViewById(R.id.ad_icon)

            headlineView?.text = nativeAd?.headline

            val mediaContent = nativeAd?.mediaContent
            if (mediaContent != null && mediaView != null) {
                mediaView.setMediaContent(mediaContent)
            }

            // A missing body or call to action uses INVISIBLE, which keeps its space, while a
            // missing icon uses GONE, which removes it.
            if (nativeAd?.body == null)
                bodyView?.visibility = View.INVISIBLE
            else
            {
                bodyView?.visibility = View.VISIBLE
                bodyView?.text = nativeAd?.body
            }

            if (nativeAd?.callToAction == null)
                callToActionView?.visibility = View.INVISIBLE
            else
            {
                callToActionView?.visibility = View.VISIBLE
                callToActionView?.text = nativeAd?.callToAction
            }

            if (nativeAd?.icon == null)
                iconView?.visibility = View.GONE
            else
            {
                iconView?.setImageDrawable(nativeAd?.icon?.drawable)
                iconView?.visibility = View.VISIBLE
            }

            nativeAdView.mediaView = mediaView
            nativeAdView.headlineView = headlineView
            nativeAdView.bodyView = bodyView
            nativeAdView.callToActionView = callToActionView
            nativeAdView.iconView = iconView
            // The asset views are registered before the ad is set; the !! relies on the non-null
            // check at the start.
            nativeAdView.setNativeAd(nativeAd!!)

            // Clearing first ensures the container holds only this one ad view after repeated
            // calls.
            adContainer.removeAllViews()
            adContainer.addView(nativeAdView)
            adContainer.visibility = View.VISIBLE
        } else {
            adContainer?.removeAllViews()
            Log.e("MonetizationPlanTag", "nativehome return")
        }
    }

}
