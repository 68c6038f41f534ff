package app.ads

import android.app.Application
import android.content.Context
import androidx.lifecycle.k0_2
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker

/** One banner per placement ("BannerAdsLoaderX"); its AdListener is com.google.ads.mediation.e_2. */
class BannerAdHolder(application: Application) {
    val context: Context = application
    private val tracker = AdAnalyticsTracker(this)
    var adView: AdView? = null
    lateinit var mAdConfigManager: AdPlacement
    val adConfigManager: AdPlacement get() = mAdConfigManager
    lateinit var adConfig: AdConfig
    var impressionLiveData: k0_2<Any?>? = null
    var loadedLiveData: k0_2<Any?>? = null
    var failedLiveData: k0_2<Any?>? = null
    var openedLiveData: k0_2<Any?>? = null
    var adSize: AdSize? = null
    var isAdLoaded = false
    val isLoaded: Boolean get() = isAdLoaded
    var isAdImpression = false
    var isLoading = false

    fun getTracker(): AdAnalyticsTracker = tracker

    fun requestTracker(): AdAnalyticsTracker = tracker

    fun getState(): AdState = if (isAdLoaded) AdState.LOADED else if (isLoading) AdState.LOADING else AdState.NOT_LOADED

    /** Whether a request may go out now. */
    fun adState(): Any = when {
        isAdFree(context) -> AdFreeUser
        !adConfig.isAdShow -> AdFailure
        isLoading -> AdLoading
        else -> AdRequestReady
    }
}
