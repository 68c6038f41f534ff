/*
 * Fronts the inherited ad caches, which hold banner, native, interstitial and app-open holders
 * keyed by placement name, through one singleton that screens call. Most methods branch on the
 * placement's adConfig.adType: 1 means banner and 2 native, and isAdReady reads 3 as interstitial
 * and 4 as app-open. Several methods first swap the passed placement for the one held in a cache
 * under the same name, so the cached holder's config decides the branch. shouldSkipAd reads
 * application, which initialize sets, so initialize should run first. Loaders that force a type
 * write it into the placement's shared config, so later checks on that placement see the new type.
 */
package app.ads

import android.app.Application
import android.util.Log
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.MobileAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import androidx.appcompat.app.AppCompatActivity

object AdManager2: AdLoaderCache() {

    /**
     * Set to true by the SDK completion callback in initializeSdk and also by runAdShowDelay.
     */
    var initialized = false

    /**
     * Returns the object itself, so every read gives the same singleton.
     */
    val instance: AdManager2 get() = this

    /** The full-screen holders by placement name. */
    val adsMap: Map<String, FullScreenAdHolder> get() = interstitialAds + appOpenAds + rewardedAds

    /** The language flow the ad screens report to; kept for the screens that ask for it. */
    private var languageRepo: Any? = null

    /** The app's app-open manager (it follows the activities and the process's foreground). */
    var appOpenManager: ads.AppOpenAdManager? = null
        /**
         * Only initialize assigns it; code outside this object can read it but not replace it.
         */
        private set

    /** Keeps the application for the holders and starts the app-open manager of the app. */
    fun initialize(application: Application) {
        // Stored on the inherited field that shouldSkipAd passes to isAdFree.
        this.application = application
        // Each call builds a new manager and replaces the previous reference.
        appOpenManager = ads.AppOpenAdManager(application)
    }

    fun initializeSdk(application: Application) {
        // MobileAds.initialize completes asynchronously, so initialized turns true only when this
        // listener fires and stays as it was while the SDK is still starting.
        MobileAds.initialize(application) { initialized = true }
    }

    fun setLanguageRepo(repo: Any?) {
        languageRepo = repo
    }

    /** A placement is skipped for ad-free users and when its config hides it. */
    fun shouldSkipAd(adConfigManager: AdPlacement): Boolean =
        !adConfigManager.adConfig.isAdShow || isAdFree(application)

    /**
     * Delegates to isAdReady, which answers only for types 3 and 4 and returns false for banner
     * and native placements.
     */
    fun isReady(adConfigManager: AdPlacement): Boolean = isAdReady(adConfigManager)

    /**
     * Example: isAdShow true for a user who is not ad-free makes shouldSkipAd false, so this
     * returns true.
     */
    fun isAdEnabled(adConfigManager: AdPlacement): Boolean = !shouldSkipAd(adConfigManager)

    /** Whether the placement's ad of its kind is held and loaded. */
    fun isAdAvailable(adConfigManager: AdPlacement): Boolean = when (adConfigManager.adConfig.adType) {
        // A missing holder yields null, which the == true comparison turns into false.
        1 -> bannerAds[adConfigManager.name]?.isLoaded == true
        2 -> nativeAds[adConfigManager.name]?.nativeAd != null
        else -> isAdLoaded(adConfigManager)
    }

    /** Drops the placement's ad of its kind. */
    fun destroyAd(adConfigManager: AdPlacement) {
        // Any type other than 1 and 2 falls through to the full-screen release, interstitial and
        // app-open included.
        when (adConfigManager.adConfig.adType) {
            1 -> destroyBannerAd(adConfigManager)
            2 -> destroyNativeAd(adConfigManager)
            else -> releaseFullScreenAd(adConfigManager)
        }
    }

    fun clearAd(adConfigManager: AdPlacement) = destroyAd(adConfigManager)

    /** Loads an in-screen ad of the placement's configured kind into container. */
    fun loadAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdPlacement,
        container: FrameLayout?,
        onLoaded: Any? = null,
        onFailed: Any? = null,
        onAdImpression: Any? = null,
        prepare: Any? = null
    ) {
        // Unlike loadAdWithDefaults and loadSplashBanner, this leaves adType as configured, so the
        // placement's own type picks banner or native.
        loadInScreenAd(lifecycleOwner, adConfigManager, container, onAdImpression, onLoaded, null, onFailed, prepare)
    }

    fun initAdType3(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdPlacement
    ) {
        // Forces the interstitial type on the shared config before loading, so later isAdReady or
        // destroyAd calls on this placement take the full-screen branches.
        adConfigManager.adConfig.adType = 3
        loadSplashAd(lifecycleOwner, adConfigManager, null, null, null)
    }

    fun loadAdWithDefaults(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdPlacement,
        container: FrameLayout? = null,
        onLoaded: Any? = null,
        onFailed: Any? = null,
        onClicked: Any? = null,
        onClosed: Any? = null
    ) {
        // Overwrites the type with native, so loadInScreenAd and later checks such as
        // isAdAvailable treat this placement as native whatever its config said.
        adConfigManager.adConfig.adType = 2
        loadInScreenAd(
            lifecycleOwner = lifecycleOwner,
            adConfigManager = adConfigManager,
            adContainer = container,
            adLoadedListener = onLoaded,
            adFailedToLoadListenerBack = onFailed,
            loadOnImpression = null,
            loadOnClicked = onClicked,
            loadOnFallBack = onClosed
        )
    }

    fun showAdForActivity(
        activity: AppCompatActivity,
        adConfigManager: AdPlacement,
        onClicked: Any? = null,
        onClosed: Any? = null
    ) {
        var adConfigManager11 = adConfigManager

        // When a holder exists under this name, its own placement is used, so the config the ad
        // was loaded with is the one passed on; otherwise the caller's placement goes through
        // unchanged.
        interstitialAds[adConfigManager11.name]?.let {
            adConfigManager11 = it.adConfigManager
        }

        // The click handler is wired to the impression slot and the close handler to dismissal;
        // the other outcomes get no callback.
        showFullScreenAd(
            activity = activity,
            adPlacement = adConfigManager11,
            loadOnFailed = null,
            loadOnNotShown = null,
            loadOnImpression = onClicked,
            loadOnFallBack = null,
            loadOnRewarded = null,
            loadOnShowFailed = null,
            loadOnAdDismissed = onClosed
        )
    }

    fun showAd(
        adConfigManager: AdPlacement
    ) {
        var adConfigManager1 = adConfigManager

        bannerAds[adConfigManager1.name]?.let {
            adConfigManager1 = it.adConfigManager
        }

        // Types 3 and 4 match no branch, so the call does nothing for full-screen placements.
        when (adConfigManager1.adConfig.adType) {

            1 -> destroyBannerAd(adConfigManager1)

            2 -> destroyNativeAd(adConfigManager1)

        }
    }

    fun preloadAd(
        adConfigManager: AdPlacement
    ) {
        var adConfigManager1 = adConfigManager

        interstitialAds[adConfigManager1.name]?.let {
            adConfigManager1 = it.adConfigManager
        }

        releaseFullScreenAd(adConfigManager1)
    }

    fun showAdFromCache(
        adConfigManager: AdPlacement
    ) {
        var adConfigManager1 = adConfigManager

        nativeAds[adConfigManager1.name]?.let {
            adConfigManager1 = it.adConfigManager
        }

        // As in showAd, only types 1 and 2 act, but the placement is looked up in the native cache
        // instead of the banner cache.
        when (adConfigManager1.adConfig.adType) {

            1 -> destroyBannerAd(adConfigManager1)

            2 -> destroyNativeAd(adConfigManager1)

        }
    }

    fun isAdLoaded2(adConfigManager: AdPlacement): Boolean {

        var adConfigManager1 = adConfigManager

        // The type comes from the banner-cached placement when one exists, but the lookups below
        // still use the caller's name.
        bannerAds[adConfigManager.name]?.let {
            adConfigManager1 = it.adConfigManager
        }

        // Starts false, so types other than 1 and 2 and missing holders all report not loaded; for
        // example, type 1 with no banner holder returns false.
        var isAdLoaded = false

        when (adConfigManager1.adConfig.adType) {

            1 -> {
                bannerAds[adConfigManager.name]?.let {
                    isAdLoaded = it.isLoaded
                }
            }

            2 -> {
                nativeAds[adConfigManager.name]?.let {
                    if (it.nativeAd != null) {
                        isAdLoaded = true
                    }
                }
            }

        }

        return isAdLoaded

    }

    fun isAdReady(adConfigManager: AdPlacement): Boolean {
        // Example: a type 3 placement with an interstitial holder is checked through that holder's
        // own placement, while a loaded type 1 banner still gets false here.
        return when (adConfigManager.adConfig.adType) {

            3 -> {
                var adConfigManager1 = adConfigManager
                interstitialAds[adConfigManager1.name]?.let {
                    adConfigManager1 = it.adConfigManager
                }
                isAdLoaded(adConfigManager1)
            }

            4 -> {
                var adConfigManager1 = adConfigManager
                appOpenAds[adConfigManager.name]?.let {
                    adConfigManager1 = it.adConfigManager
                }
                isAdLoaded(adConfigManager1)
            }

            else -> false
        }
    }

    /**
     * Same check as the type 3 branch of isAdReady without the type test, so the caller's
     * placement is checked directly when no interstitial holder has its name.
     */
    fun isInterstitialReady(adConfigManager: AdPlacement): Boolean {
        var adConfigManager1 = adConfigManager
        interstitialAds[adConfigManager.name]?.let {
            adConfigManager1 = it.adConfigManager
        }
        return isAdLoaded(adConfigManager1)
    }

    fun isNativeAdLoaded(adConfigManager: AdPlacement): Boolean {

        var adConfigManager1 = adConfigManager

        // Mirrors isAdLoaded2, except the type is taken from the native cache's placement instead
        // of the banner cache's.
        nativeAds[adConfigManager.name]?.let {
            adConfigManager1 = it.adConfigManager
        }

        var isAdLoaded = false

        when (adConfigManager1.adConfig.adType) {

            1 -> {
                bannerAds[adConfigManager.name]?.let {
                    isAdLoaded = it.isLoaded
                }
            }

            2 -> {
                nativeAds[adConfigManager.name]?.let {
                    if (it.nativeAd != null) {
                        isAdLoaded = true
                    }
                }
            }

        }

        return isAdLoaded

    }

    fun loadSplashBanner(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdPlacement,
        container: FrameLayout?,
        onLoaded: Any? = null,
        onFailed: Any? = null,
        onShown: Any? = null,
        onClicked: Any? = null,
        onClosed: Any? = null
    ) {
        // Forces the banner type on the shared config before loading, so every later type branch
        // on this placement takes the banner path.
        adConfigManager.adConfig.adType = 1
        // Logs the config after the type change, so the output always shows type 1.
        Log.e("MonetizationPlanTag", "splash banner call 1: config: ${adConfigManager.adConfig}")
        loadInScreenAd(
            lifecycleOwner = lifecycleOwner,
            adConfigManager = adConfigManager,
            adContainer = container,
            adLoadedListener = onLoaded,
            adFailedToLoadListenerBack = onFailed,
            loadOnImpression = onShown,
            loadOnClicked = onClicked,
            loadOnFallBack = onClosed
        )
    }

    fun fetchRemoteConfig(
        listener: Any?
    ) {

        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        // minimum fetch interval of one second
        val configSettings = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(1L).build()

        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)

        // The listener gets true when fetch and activation both succeed and false when the task
        // fails.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            listener.fire(task.isSuccessful)
        }

    }

    fun showNativeAd(
        adConfigManager: AdPlacement,
        container: FrameLayout?
    ) {

        var adConfigManager1 = adConfigManager

        // The type is read from the banner-cached placement when present; type 1 shows through
        // showBannerAd, type 2 through the native holder under the resolved name, and a missing
        // native holder makes the call do nothing.
        bannerAds[adConfigManager.name]?.let {
            adConfigManager1 = it.adConfigManager
        }

        when (adConfigManager1.adConfig.adType) {

            1 -> showBannerAd(adConfigManager1, container)

            2 -> {
                Log.e("MonetizationPlanTag", "showNativeAdX")
                nativeAds[adConfigManager1.name]?.showNativeAd(container)
            }

        }

    }

    fun showNativeAdCached(
        adConfigManager: AdPlacement,
        container: FrameLayout?
    ) {

        var adConfigManager1 = adConfigManager

        // Same as showNativeAd, except the placement is resolved through the native cache.
        nativeAds[adConfigManager.name]?.let {
            adConfigManager1 = it.adConfigManager
        }

        when (adConfigManager1.adConfig.adType) {

            1 -> showBannerAd(adConfigManager1, container)

            2 -> {
                Log.e("MonetizationPlanTag", "showNativeAdX")
                nativeAds[adConfigManager1.name]?.showNativeAd(container)
            }

        }

    }

}
