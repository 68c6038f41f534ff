package app.ads

import android.util.Log
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import app.callbacks.NoArgAction
import app.callbacks.UnaryFunction
import app.translate2.VoiceAdRefreshTask
import com.google.android.gms.tasks.Tasks
import i.k_2
import jb.j_2
import q8.h_2

/**
 * Keeps ad placements by name in the inherited banner, native, interstitial and app-open maps.
 * adType 1 selects banner handling and 2 native handling, while 3 and 4 are checked against the
 * interstitial and app-open maps.
 */
object AdManager2: AdLoaderCache() {

    var initialized = false

    fun initAdType3(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdPlacement
    ) {
        // The type is written into the caller's placement before loading, so later type-based
        // checks on this placement take the full-screen path.
        adConfigManager.adConfig.adType = 3
        loadSplashAd(lifecycleOwner, adConfigManager, null, null, null)
    }

    fun loadAdWithDefaults(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdPlacement,
        container: FrameLayout? = null,
        onLoaded: NoArgAction? = null,
        onFailed: UnaryFunction? = null,
        onClicked: VoiceAdRefreshTask? = null,
        onClosed: NoArgAction? = null
    ) {
        // Forces type 2 onto the shared placement, overwriting any type set earlier on the same
        // object.
        adConfigManager.adConfig.adType = 2
        loadInScreenAd(
            lifecycleOwner = lifecycleOwner,
            adConfigManager = adConfigManager,
            container = container,
            onLoaded = onLoaded,
            onFailed = onFailed,
            onImpression = null,
            onClicked = onClicked,
            onClosed = onClosed
        )
    }

    fun showAdForActivity(
        activity: k_2,
        adConfigManager: AdPlacement,
        onClicked: NoArgAction? = null,
        onClosed: NoArgAction? = null
    ) {
        var adConfigManager11 = adConfigManager

        // A cached entry under the same name wins over the passed placement, so the type and
        // config stored at load time are used.
        interstitialAds[adConfigManager11.name]?.let {
            adConfigManager11 = it.adConfigManager
        }

        showFullScreenAd(
            activity = activity,
            adConfigManager = adConfigManager11,
            onFailed = null,
            onImpression = onClicked,
            onClicked = null,
            onShown = null,
            onDismiss = onClosed
        )
    }

    fun showAd(
        adConfigManager: AdPlacement
    ) {
        var adConfigManager1 = adConfigManager

        bannerAds[adConfigManager1.name]?.let {
            adConfigManager1 = it.adConfigManager
        }

        // Types other than 1 and 2 fall through and nothing is destroyed.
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

        // Releases whatever full-screen ad is held for the resolved placement.
        releaseFullScreenAd(adConfigManager1)
    }

    fun showAdFromCache(
        adConfigManager: AdPlacement
    ) {
        var adConfigManager1 = adConfigManager

        nativeAds[adConfigManager1.name]?.let {
            adConfigManager1 = it.adConfigManager
        }

        when (adConfigManager1.adConfig.adType) {

            1 -> destroyBannerAd(adConfigManager1)

            2 -> destroyNativeAd(adConfigManager1)

        }
    }

    fun isAdLoaded2(adConfigManager: AdPlacement): Boolean {

        var adConfigManager1 = adConfigManager

        bannerAds[adConfigManager.name]?.let {
            adConfigManager1 = it.adConfigManager
        }

        // Stays false when no cached entry exists or the type is neither 1 nor 2.
        var isAdLoaded = false

        when (adConfigManager1.adConfig.adType) {

            1 -> {
                bannerAds[adConfigManager.name]?.let {
                    isAdLoaded = it.isLoaded
                }
            }

            2 -> {
                interstitialAds[adConfigManager.name]?.let {
                    if (it.interstitialAd != null) {
                        isAdLoaded = true
                    }
                }
            }

        }

        return isAdLoaded

    }

    fun isAdReady(adConfigManager: AdPlacement): Boolean {
        // Only types 3 and 4 are checked here. Any other type reports not ready without a lookup.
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

    fun isInterstitialReady(adConfigManager: AdPlacement): Boolean {
        var adConfigManager1 = adConfigManager
        interstitialAds[adConfigManager.name]?.let {
            adConfigManager1 = it.adConfigManager
        }
        return isAdLoaded(adConfigManager1)
    }

    fun isNativeAdLoaded(adConfigManager: AdPlacement): Boolean {

        var adConfigManager1 = adConfigManager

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
        onLoaded: NoArgAction? = null,
        onFailed: UnaryFunction? = null,
        onShown: NoArgAction? = null,
        onClicked: NoArgAction? = null,
        onClosed: NoArgAction? = null
    ) {
        // Type 1 must be set before loadInScreenAd, because the show and destroy branches here
        // choose banner handling from it.
        adConfigManager.adConfig.adType = 1
        Log.e("MonetizationPlanTag", "splash banner call 1: config: ${adConfigManager.adConfig}")
        loadInScreenAd(
            lifecycleOwner = lifecycleOwner,
            adConfigManager = adConfigManager,
            container = container,
            onLoaded = onLoaded,
            onFailed = onFailed,
            onImpression = onShown,
            onClicked = onClicked,
            onClosed = onClosed
        )
    }

    fun fetchRemoteConfig(
        listener: UnaryFunction
    ) {

        val firebaseRemoteConfig = h_2.d()
            .c(j_2::class.java).a()

        // minimum fetch interval of one second
        val configSettings = jb.g_2()
        configSettings.a = 1L

        val latestSettings = f0.q_2(configSettings, 0)

        Tasks.call(firebaseRemoteConfig.c, h9.p_2(3, firebaseRemoteConfig, latestSettings))

        // The listener gets false whenever the task fails, and true only on success.
        firebaseRemoteConfig.a().addOnCompleteListener { task ->
            listener.invoke(task.isSuccessful)
        }

    }

    fun showNativeAd(
        adConfigManager: AdPlacement,
        container: FrameLayout?
    ) {

        var adConfigManager1 = adConfigManager

        bannerAds[adConfigManager.name]?.let {
            adConfigManager1 = it.adConfigManager
        }

        // An unknown type shows nothing and leaves the container untouched.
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
