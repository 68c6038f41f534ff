package app.ads

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.k0_2
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * What the interstitial, rewarded and app-open holders share: the placement and its config, the
 * caller's lifecycle-bound callbacks, the show counters and the load state.
 */
abstract class FullScreenAdHolder(context: Context) {
    val application: Application = context.applicationContext as Application
    lateinit var adPlacement: AdPlacement
    var adConfigManager: AdPlacement
        get() = adPlacement
        set(value) { adPlacement = value }
    var mAdConfigManager: AdPlacement
        get() = adPlacement
        set(value) { adPlacement = value }
    lateinit var adConfig: AdConfig

    var loadingDialog: Dialog? = null
    var dialog: Dialog?
        get() = loadingDialog
        set(value) { loadingDialog = value }

    var onNotShown: k0_2<Any?>? = null
    var onFailed: k0_2<Any?>? = null
    var onImpression: k0_2<Any?>? = null
    var onFallback: k0_2<Any?>? = null
    var onFailedCallback: k0_2<Any?>? = null
    var onLoadedCallback: k0_2<Any?>? = null
    var dismissedEvent: k0_2<Any?>? = null
    var showedEvent: k0_2<Any?>? = null
    /** The caller's impression callback (AdManager sets it as onImpression). */
    var impressionEvent: k0_2<Any?>?
        get() = onImpression
        set(value) { onImpression = value }
    var clickedEvent: k0_2<Any?>? = null

    var adShowCount = 0L
    var adShownAt = 0L
    var impressionCount = 0L
    var sessionCount = 0L
    var lastLoadTime = 0L
    var rewardState = 0L
    var isShowing = false
    val tracker = AdAnalyticsTracker(this)
    var adRequest: AdRequest? = null
    var adRequestTag: String? = null
    var loadState = AdState.NOT_LOADED

    fun getState(): AdState = loadState

    /**
     * Loads the placement's ad. The third slot (kept as onFailedCallback, as the first commit names
     * it) gets the loaded ad, Unit for an app-open ad; the fourth gets the failure message.
     */
    fun load(placement: AdPlacement, config: AdConfig, failed: k0_2<Any?>?, loaded: k0_2<Any?>?, notShown: k0_2<Any?>?) {
        adPlacement = placement
        adConfig = config
        onFailedCallback = failed
        onLoadedCallback = loaded
        if (notShown != null) onNotShown = notShown
        val request = AdRequest.Builder().build()
        adRequest = request
        adRequestTag = placement.name
        loadState = AdState.LOADING
        tracker.trackAdRequest()
        logMessage(placement.name + "_" + config.adType + " Ad loaded request")
        request(resolveAdUnitId(application, config.adId), request)
    }

    fun loadAd(placement: AdPlacement, config: AdConfig, request: AdRequest?, tag: String?, notShown: k0_2<Any?>?) =
        load(placement, config, onFailedCallback, onLoadedCallback, notShown)

    protected abstract fun request(unitId: String, request: AdRequest)

    protected fun loaded(ad: Any) {
        loadState = AdState.LOADED
        lastLoadTime = System.currentTimeMillis()
        logMessage(adPlacement.name + "_" + adConfig.adType + " Ad loaded")
        onFailedCallback?.k(ad)
    }

    protected fun failed(error: LoadAdError) {
        loadState = AdState.FAILED
        logMessage(adPlacement.name + "_" + adConfig.adType + " Ad failed to load " + error.message)
        onLoadedCallback?.k(error.message)
    }
}

/** One interstitial per placement ("InterAdLoaderX"). */
class InterAdLoaderX(context: Context) : FullScreenAdHolder(context) {
    var interstitialAd: InterstitialAd? = null
    var ad: InterstitialAd?
        get() = interstitialAd
        set(value) { interstitialAd = value; if (value == null) loadState = AdState.NOT_LOADED }

    fun loadInterstitial(placement: AdPlacement, config: AdConfig, failed: k0_2<Any?>?, loaded: k0_2<Any?>?, notShown: k0_2<Any?>?) =
        load(placement, config, failed, loaded, notShown)

    override fun request(unitId: String, request: AdRequest) {
        InterstitialAd.load(application, unitId, request, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
                ad.fullScreenContentCallback = FullScreenAdCallback(this@InterAdLoaderX, 1)
                loaded(ad)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                interstitialAd = null
                failed(error)
            }
        })
    }
}

/** One rewarded ad per placement ("RewardedAdLoaderX"). */
class RewardedAdLoaderX(context: Context) : FullScreenAdHolder(context) {
    var rewardedAd: RewardedAd? = null
    var ad: RewardedAd?
        get() = rewardedAd
        set(value) { rewardedAd = value; if (value == null) loadState = AdState.NOT_LOADED }

    fun loadRewarded(placement: AdPlacement, config: AdConfig, failed: k0_2<Any?>?, loaded: k0_2<Any?>?, notShown: k0_2<Any?>?) =
        load(placement, config, failed, loaded, notShown)

    override fun request(unitId: String, request: AdRequest) {
        RewardedAd.load(application, unitId, request, object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                rewardedAd = ad
                ad.fullScreenContentCallback = FullScreenAdCallback(this@RewardedAdLoaderX, 2)
                loaded(ad)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                rewardedAd = null
                failed(error)
            }
        })
    }
}

/**
 * One app-open ad per placement ("AppOpenAdX"). An app-level one also shows itself each time the
 * app comes to the foreground.
 */
class AppOpenAdLoaderX(context: Context) : FullScreenAdHolder(context) {
    var appOpenAd: AppOpenAd? = null
    var ad: AppOpenAd?
        get() = appOpenAd
        set(value) { appOpenAd = value; if (value == null) loadState = AdState.NOT_LOADED }
    var currentActivity: Activity? = null

    val appLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            CoroutineScope(Dispatchers.Main).launch { runOpenAdDelay(this@AppOpenAdLoaderX) }
        }
    }

    override fun request(unitId: String, request: AdRequest) {
        AppOpenAd.load(application, unitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                ad.fullScreenContentCallback = FullScreenAdCallback(this@AppOpenAdLoaderX, 0)
                if (adConfig.isAppOpenAdAppLevel) {
                    ProcessLifecycleOwner.get().lifecycle.removeObserver(appLifecycleObserver)
                    ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)
                }
                loaded(Unit)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                appOpenAd = null
                failed(error)
            }
        })
    }

    /** Shows the held ad on activity; with none (or one on screen) noAction runs instead. */
    fun showAd(
        activity: Activity,
        notShown: k0_2<Any?>?,
        failed: k0_2<Any?>?,
        fallback: k0_2<Any?>?,
        impression: k0_2<Any?>?,
        showFailed: k0_2<Any?>?,
        noAction: k0_2<Any?>?
    ) {
        onNotShown = notShown
        onFailed = failed
        onFallback = fallback
        impressionEvent = impression
        dismissedEvent = noAction
        currentActivity = activity
        val held = appOpenAd
        if (held == null || isShowing) {
            noAction?.k(Unit)
            return
        }
        held.show(activity)
    }

    /** The app-level show on return to the foreground. */
    fun showAd() {
        val activity = currentActivity ?: return
        if (!isShowing && !isAdFree(application)) appOpenAd?.show(activity)
    }
}

/** Detaches itself once the ad it watched is over. */
class AdLifecycleObserver : DefaultLifecycleObserver

typealias CachedInterstitialEntry = InterAdLoaderX
typealias InterstitialAdLoader = InterAdLoaderX
typealias RewardedAdHolder = RewardedAdLoaderX
typealias RewardedAdLoader = RewardedAdLoaderX
typealias AppOpenAdManager = AppOpenAdLoaderX
typealias AppOpenAdLoader = AppOpenAdLoaderX
