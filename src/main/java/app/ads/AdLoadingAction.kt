/*
 * Loads a Google Mobile Ads banner or native ad into an optional FrameLayout each time it is
 * invoked as a function of Unit. The constructor used fixes the branch. Both branches follow the
 * same path. If the config forbids showing, the fallback fires and the status is logged. Otherwise
 * the container is tied to the lifecycle owner, a loading layout may be shown, and a per-name
 * holder is taken from loaderCache or created. Its callbacks are wrapped through
 * createLifecycleLiveData, and then a non-ready state fires the fallback, an already loaded ad is
 * handed back, or a new request is sent. The holder goes back into the cache, so later calls with
 * the same configManager.name share its loaded and impression flags.
 */
package app.ads

import android.content.res.Resources
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.z_2
import app.callbacks.NoArgAction
import app.core.ActionHandler
import com.applovin.impl.vs
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.hm.admanagerx.AdConfig
import kotlin.jvm.internal.Ref

class AdLoadingAction : (Unit) -> Unit {
    private val adConfig: AdConfig
    private val loaderCache: AdLoaderCache
    /**
     * The callback fields are typed Any?. They are either fired directly or passed to
     * createLifecycleLiveData, so the constructors accept any value for them without checking.
     */
    private val onFallback: Any?
    private val container: FrameLayout?
    private val onImpression: Any?
    private val onAdFailed: Any?
    private val onAdOpened: Any?
    private val configManager: AdType
    /**
     * Passed to attachContainerLifecycle and to every createLifecycleLiveData call, so all wrapped
     * callbacks in one load share this owner.
     */
    private val lifecycleOwner: z_2
    private val onLoaded: Any?
    private val mode: Int

    /**
     * Builds a native-ad action. It differs from the other constructor only in argument order,
     * with loaderCache before container and lifecycleOwner, so the order the caller uses picks the
     * branch.
     */
    constructor(
        adConfig: AdConfig,
        onFallback: Any?,
        configManager: AdType,
        loaderCache: AdLoaderCache,
        container: FrameLayout?,
        lifecycleOwner: z_2,
        onImpression: Any?,
        onLoaded: Any?,
        onAdFailed: Any?,
        onAdOpened: Any?,
    ) {
        // Mode 1 sends loadAd into its else branch, which is the native-ad path.
        this.mode = 1
        this.adConfig = adConfig
        this.onFallback = onFallback
        this.configManager = configManager
        this.loaderCache = loaderCache
        this.container = container
        this.lifecycleOwner = lifecycleOwner
        this.onImpression = onImpression
        this.onLoaded = onLoaded
        this.onAdFailed = onAdFailed
        this.onAdOpened = onAdOpened
    }

    /**
     * Builds a banner action. Here container and lifecycleOwner come before loaderCache.
     */
    constructor(
        adConfig: AdConfig,
        onFallback: Any?,
        configManager: AdType,
        container: FrameLayout?,
        lifecycleOwner: z_2,
        loaderCache: AdLoaderCache,
        onImpression: Any?,
        onLoaded: Any?,
        onAdFailed: Any?,
        onAdOpened: Any?,
    ) {
        // Mode 0 selects the banner path in loadAd.
        this.mode = 0
        this.adConfig = adConfig
        this.onFallback = onFallback
        this.configManager = configManager
        this.container = container
        this.lifecycleOwner = lifecycleOwner
        this.loaderCache = loaderCache
        this.onImpression = onImpression
        this.onLoaded = onLoaded
        this.onAdFailed = onAdFailed
        this.onAdOpened = onAdOpened
    }

    /**
     * The Unit argument is ignored. All inputs come from the fields, so repeated calls replay the
     * same configuration against whatever holder state the cache has at that moment.
     */
    fun loadAd(unit: Unit) {
        val mode = this.mode

        // Only 0 means banner. Any other mode value runs the native path.
        when (mode) {
            0 -> {
                val adConfig = this@AdLoadingAction.adConfig
                val onFallback = this@AdLoadingAction.onFallback
                val configManager = this@AdLoadingAction.configManager
                val applicationContext = this@AdLoadingAction.loaderCache
                val adContainer = this@AdLoadingAction.container

                val lifecycleOwner = this@AdLoadingAction.lifecycleOwner
                val onImpression = adConfig.isAdShow
                val impressionAction = this@AdLoadingAction.onImpression
                val onLoaded = this@AdLoadingAction.onLoaded
                val onFailed = this@AdLoadingAction.onAdFailed
                val isSearchAd = this@AdLoadingAction.onAdOpened

                // When isAdShow is false, nothing is loaded and no holder is touched. The raw
                // fallback fires directly rather than through a lifecycle wrapper.
                if (!onImpression) {
                    Log.e("MonetizationPlanTag", "splash banner call 3")
                    onFallback.fire()
                    val appName = configManager.name + "_" + configManager.adConfig.adType + " " + AdFailure
                    logAdStatus(appName)
                } else {
                    // Runs before the loading layout is shown, so the container is bound to the
                    // lifecycle before it becomes visible.
                    attachContainerLifecycle(adContainer, lifecycleOwner)
                    // The loading layout is shown only when adCheckShow is false, a container
                    // exists and the config asks for loading before the ad.
                    if (!applicationContext.application().adCheckShow(adConfig) && adContainer != null && adConfig.isShowLoadingBeforeAd) {
                        Log.e("MonetizationPlanTag", "show banner shimmer")
                        adContainer.setVisibility(View.VISIBLE)
                        val application = applicationContext.application()
                        showLoadingLayout(application, adContainer, adConfig.bannerAdLoadingLayout)
                    }

                    val bannerCache = applicationContext.bannerLoaders
                    // A new holder is not cached here. It is stored only by the put at the end of
                    // this branch.
                    var bannerAdLoaderX = bannerCache[configManager.name]
                    if (bannerAdLoaderX == null) {
                        bannerAdLoaderX = BannerAdHolder(applicationContext.application())
                    }

                    val adSize: AdSize
                    // An adSize of 0 requests an anchored adaptive banner; any other value uses
                    // LARGE_BANNER. The width is the container width in pixels, or the screen
                    // width when that is 0 or there is no container, divided by density to get dp.
                    // For example, width 0, widthPixels 1080 and density 2.75 give 392.7, which
                    // truncates to 392.
                    if (adConfig.adSize == 0) {
                        val application = applicationContext.application()
                        val width = adContainer?.width ?: 0
                        val displayMetrics = Resources.getSystem().getDisplayMetrics()
                        val density = displayMetrics.density
                        val f = width.toFloat()
                        val w = if (f == 0.0f) displayMetrics.widthPixels.toFloat() else f
                        val fw = (w / density).toInt()
                        adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(application, fw)
                    } else {
                        adSize = AdSize.LARGE_BANNER
                    }

                    // The holder's callback fields are overwritten on every call, so its later
                    // events reach the callbacks of the most recent caller.
                    val onImpressionX = createLifecycleLiveData(lifecycleOwner, impressionAction)
                    val onLoadedX = createLifecycleLiveData(lifecycleOwner, onLoaded)
                    val onFailedX = createLifecycleLiveData(lifecycleOwner, onFailed)
                    val onOpenedX = createLifecycleLiveData(lifecycleOwner, isSearchAd)
                    val onFallbackX = createLifecycleLiveData(lifecycleOwner, onFallback)

                    bannerAdLoaderX.mAdConfigManager = configManager
                    bannerAdLoaderX.adConfig = adConfig
                    bannerAdLoaderX.impressionLiveData = onImpressionX
                    bannerAdLoaderX.loadedLiveData = onLoadedX
                    bannerAdLoaderX.failedLiveData = onFailedX
                    bannerAdLoaderX.openedLiveData = onOpenedX
                    bannerAdLoaderX.adSize = adSize

                    // Any state other than AdRequestReady passes Unit to the wrapped fallback,
                    // logs the state and sends no request. The holder is still cached afterwards.
                    val adState = bannerAdLoaderX.adState()
                    val managerConfig = configManager.adConfig
                    if (adState != AdRequestReady) {
                        onFallbackX.k(Unit)
                        logAdStatusWithTag(configManager.name + "_" + managerConfig.adType + " " + adState, "BannerAdsLoaderX")
                    } else {
                        run request@{
                            // A loaded banner that has not been shown yet is handed out again instead of requesting a new one.
                            if (bannerAdLoaderX.isAdLoaded) {
                                // A loaded ad without an impression is passed to the impression
                                // wrapper and no request is made. If it already had an impression,
                                // the old view is still passed along and the code falls through to
                                // load a fresh one.
                                if (!bannerAdLoaderX.isAdImpression) {
                                    onImpressionX.k(bannerAdLoaderX.adView)
                                    return@request
                                }
                                onImpressionX.k(bannerAdLoaderX.adView)
                            }
                            // The flags are reset before the new request, so a later call sees
                            // isLoading rather than the previous ad's loaded state.
                            bannerAdLoaderX.isAdImpression = false
                            bannerAdLoaderX.isAdLoaded = false
                            bannerAdLoaderX.isLoading = true
                            vs.s(bannerAdLoaderX.mAdConfigManager.name, "_", managerConfig.adType, " Ad loaded request", "BannerAdsLoaderX")
                            val eventName = bannerAdLoaderX.mAdConfigManager.name + "_" + managerConfig.adType + "_request"
                            val context = bannerAdLoaderX.context
                            logAnalyticsEvent(context, eventName)
                            logDebugMessage(context, configManager.name + " request send")
                            bannerAdLoaderX.requestTracker().trackAdRequest()
                            // Each request creates a new AdView and replaces the holder's previous
                            // view. The BANNER fallback applies only if adSize reads back null,
                            // even though it was assigned above.
                            val adView = AdView(context)
                            bannerAdLoaderX.adView = adView
                            adView.setAdSize(bannerAdLoaderX.adSize ?: AdSize.BANNER)
                            // The unit id is resolved from the context and adConfig.adId rather
                            // than used raw.
                            bannerAdLoaderX.adView?.setAdUnitId(resolveAdUnitId(context, adConfig.adId))
                            val request = AdRequest.Builder().build()
                            bannerAdLoaderX.adView?.loadAd(request)
                            bannerAdLoaderX.adView?.setAdListener(com.google.ads.mediation.e_2(1, bannerAdLoaderX, configManager))
                        }
                    }
                    // Stores the holder under configManager.name whether or not a request was
                    // sent, so a newly created holder persists even in a non-ready state.
                    bannerCache.put(configManager.name, bannerAdLoaderX)
                }
            }
            else -> {
                val adConfig = this@AdLoadingAction.adConfig
                val onFallback = this@AdLoadingAction.onFallback
                val configManager = this@AdLoadingAction.configManager
                val container = this@AdLoadingAction.loaderCache
                val adContainer = this@AdLoadingAction.container

                val lifecycleOwner = this@AdLoadingAction.lifecycleOwner
                val onImpression = adConfig.isAdShow
                val impressionAction = this@AdLoadingAction.onImpression
                val onLoaded = this@AdLoadingAction.onLoaded
                val onFailed = this@AdLoadingAction.onAdFailed
                val isSearchAd = this@AdLoadingAction.onAdOpened

                // Same early exit as the banner path, but without the diagnostic log line.
                if (!onImpression) {
                    onFallback.fire()
                    val adFailure = AdFailure
                    logAdStatus(configManager.name + "_" + configManager.adConfig.adType + " " + adFailure)
                } else {

                    // An ObjectRef lets ActionHandler read whatever holder the element points
                    // to when the callback runs.
                    val nativeLoaderRef = Ref.ObjectRef<NativeAdPresenter>()
                    // If the cache has no holder, one is created below and written into the same
                    // ref. The ActionHandler built later then sees the created holder, not null.
                    nativeLoaderRef.element = container.nativeLoaders[configManager.name]

                    attachContainerLifecycle(adContainer, lifecycleOwner)
                    if (nativeLoaderRef.element == null) {
                        nativeLoaderRef.element = NativeAdPresenter(container.application())
                    }

                    // This value is null when there is no container. It and the following values
                    // only feed the diagnostic log message.
                    val containerVisible = if (adContainer != null) adContainer.getVisibility() == View.VISIBLE else null
                    val adCheckShow = !container.application().adCheckShow(adConfig)
                    val showLoadingBeforeAd = adConfig.isShowLoadingBeforeAd
                    val notAdImpression = !nativeLoaderRef.element.isAdImpression
                    val tagMsg = "nativeAdContainerVisible: " + containerVisible + "loadNativeAdX: !application.adCheckShow(adConfig):" + adCheckShow + ", nativeAdContainer:" + adContainer + " , adConfig.isShowLoadingBeforeAd:" + showLoadingBeforeAd + ", !nativeAdLoaderX.isAdImpression:" + notAdImpression
                    Log.e("MonetizationPlanTag", tagMsg)

                    // Unlike the banner path, the loading layout is also skipped once the holder
                    // has recorded an impression, so a shown ad is not covered by it.
                    if (!container.application().adCheckShow(adConfig) && adContainer != null && adConfig.isShowLoadingBeforeAd && !nativeLoaderRef.element.isAdImpression) {
                        Log.e("MonetizationPlanTag", "inside")
                        adContainer.setVisibility(View.VISIBLE)
                        val application = container.application()
                        showLoadingLayout(application, adContainer, adConfig.nativeAdLayout)
                    }

                    val adLoaderX = nativeLoaderRef.element
                    // The impression callback is wrapped in an ActionHandler together with the
                    // holder ref, the container and the constant 2. Only the other callbacks are
                    // wrapped directly.
                    val onImpressionX = createLifecycleLiveData(lifecycleOwner, ActionHandler(NoArgAction { impressionAction.fire() }, nativeLoaderRef, adContainer, 2))
                    val onLoadedX = createLifecycleLiveData(lifecycleOwner, onLoaded)
                    val onFailedX = createLifecycleLiveData(lifecycleOwner, onFailed)
                    val onOpenedX = createLifecycleLiveData(lifecycleOwner, isSearchAd)
                    val onFallbackX = createLifecycleLiveData(lifecycleOwner, onFallback)

                    adLoaderX.adConfigManager = configManager
                    adLoaderX.adConfig = adConfig
                    adLoaderX.impressionLiveData = onImpressionX
                    adLoaderX.loadedLiveData = onLoadedX
                    adLoaderX.failedLiveData = onFailedX
                    adLoaderX.openedLiveData = onOpenedX

                    val context = adLoaderX.context
                    // The checks run in order. An ad-free user wins over everything, then a
                    // disabled config, then a load already in progress. Only when all three fail
                    // is the state AdRequestReady.
                    val adState = when {
                        isAdFree(context) -> AdFreeUser
                        !adLoaderX.adConfig.isAdShow -> AdFailure
                        adLoaderX.adLoader?.isLoading == true -> AdLoading
                        else -> AdRequestReady
                    }

                    val managerConfig = configManager.adConfig
                    if (adState != AdRequestReady) {
                        onFallbackX.k(Unit)
                        logAdStatusWithTag(configManager.name + "_" + managerConfig.adType + " " + adState, "NativeAdLoaderX")
                    } else {
                        run request@{
                            // A loaded native ad that has not been shown yet is handed out again instead of requesting a new one.
                            val loadedAd = adLoaderX.nativeAd
                            // Reuses the stored native ad in the same way as the banner path. The
                            // first hand-out returns without a request, and a repeat hand-out also
                            // triggers a fresh load.
                            if (loadedAd != null) {
                                if (!adLoaderX.isAdImpression) {
                                    onImpressionX.k(loadedAd)
                                    return@request
                                }
                                onImpressionX.k(loadedAd)
                            }
                            // Only the impression flag is reset here. The previous nativeAd stays
                            // on the holder until a new load replaces it.
                            adLoaderX.isAdImpression = false
                            vs.s(configManager.name, "_", managerConfig.adType, " Ad loaded request", "NativeAdLoaderX")
                            vs.r(configManager.name, "_", managerConfig.adType, "_request", context)
                            logDebugMessage(context, configManager.name + " request send")
                            adLoaderX.requestTracker().trackAdRequest()
                            val adUnitId = resolveAdUnitId(context, adConfig.adId)
                            // A new AdLoader is built per request and kept on the holder. Its
                            // isLoading flag is what the AdLoading check above reads on the next
                            // call.
                            adLoaderX.adLoader = AdLoader.Builder(context, adUnitId)
                                .forNativeAd(com.applovin.impl.sdk.ad.e_2(configManager, adLoaderX, false))
                                .withAdListener(com.google.ads.mediation.e_2(2, configManager, adLoaderX))
                                .build()
                            adLoaderX.adLoader?.loadAd(AdRequest.Builder().build())
                        }
                    }
                    // Stores the ref's holder, which may be newly created, so later native calls
                    // with the same name reuse it.
                    container.nativeLoaders.put(configManager.name, nativeLoaderRef.element)
                }
            }
        }
    }

    /**
     * Function-type entry point. Calling the action with Unit runs loadAd.
     */
    override operator fun invoke(p1: Unit) {
        this.loadAd(p1)
    }
}
