/*
 * Central registry and dispatcher for placement-based ads. Five concurrent maps hold one ad holder
 * per placement name, grouped by the placement's adType. Loading goes through loadSplashAd or
 * loadInScreenAd: each reads the placement's config from fetchAdConfigFromRemote, picks an action
 * class by adType and passes it to createObserver and bindObserver for that placement. Showing
 * reads the holder back from the matching map. Banners are attached to a FrameLayout. Full-screen
 * types wrap each caller lambda in an observer tied to the activity, then gate on state, show
 * count and a loading dialog.
 */
package app.ads

import android.app.Application
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.appcompat.app.AppCompatActivity
import java.util.concurrent.ConcurrentHashMap

abstract class AdManager {


    /**
     * Every map is keyed by AdPlacement.name, so two placements with the same name share one slot;
     * ConcurrentHashMap allows loads and shows to touch the maps from different threads without
     * outside locking.
     */
    val interstitialAds = ConcurrentHashMap<String, CachedInterstitialEntry>()
    val nativeAds = ConcurrentHashMap<String, NativeAdPresenter>()    // keyed by adPlacement name
    val bannerAds = ConcurrentHashMap<String, BannerAdHolder>()
    val rewardedAds = ConcurrentHashMap<String, RewardedAdHolder>()
    val appOpenAds = ConcurrentHashMap<String, AppOpenAdManager>()
    val loadedAdNames = mutableListOf<String>()
    lateinit var application: Application
    /**
     * These getters return the same map instances, not copies, so a write through a loader name is
     * visible through the field and the other way round.
     */
    val interLoaders get() = interstitialAds
    val rewardedLoaders get() = rewardedAds
    val appOpenLoaders get() = appOpenAds
    val bannerLoaders get() = bannerAds
    val nativeLoaders get() = nativeAds

    fun application(): Application = application

    fun context(): Context = application


    /**
     * The type comes from the placement's own configManager, not from the remote config. adType 3,
     * 5 and 4 count as loaded when the holder exists and its ad object is non-null; every other
     * type reports false, whatever its map holds.
     */
    fun isAdLoaded(adPlacement: AdPlacement): Boolean {

        val adConfig = adPlacement.configManager
        return when (adConfig.adType) {
            3 -> interstitialAds[adPlacement.name]?.interstitialAd != null
            5 -> rewardedAds[adPlacement.name]?.rewardedAd != null
            4 -> appOpenAds[adPlacement.name]?.appOpenAd != null
            else -> {
                false
            }
        }
    }


    /**
     * Nothing is loaded directly here. For adType 3, 4 or 5 it builds an AdLoadAction carrying
     * every callback, wraps it with createObserver against lifecycleOwner and binds it to the
     * placement. Any other type, or a null config, returns without calling any listener.
     */
    fun loadSplashAd(
        lifecycleOwner: androidx.lifecycle.z_2,
        adConfigManager: AdPlacement,
        adFailedToLoadListenerBack: Any?,
        adLoadedListener: Any?,
        loadOnImpression: Any?
    ) {

        // Fetch AdConfig based on the placement
        val configManager = adConfigManager.configManager
        val adConfig = configManager.fetchAdConfigFromRemote(adConfigManager.name)
        Log.e("MonetizationPlanTag", "splash experiment adConfig: $adConfig ")
        when (adConfig?.adType) {
            3 -> {
                // The three branches differ only in the trailing Int given to AdLoadAction: 1 for
                // adType 3, 0 for adType 4 and 2 for adType 5.
                val adFailedListener = createObserver(lifecycleOwner,AdLoadAction(adConfig, loadOnImpression, adConfigManager, this, lifecycleOwner, adFailedToLoadListenerBack, adLoadedListener, 1))

                bindObserver(adConfigManager, adFailedListener)
            }

            4 -> {
                val adFailedListener = createObserver(lifecycleOwner,AdLoadAction(adConfig, loadOnImpression, adConfigManager, this, lifecycleOwner, adFailedToLoadListenerBack, adLoadedListener, 0))

                bindObserver(adConfigManager,adFailedListener)
            }
            5 -> {
                val adFailedListener = createObserver(lifecycleOwner,AdLoadAction(adConfig, loadOnImpression, adConfigManager, this, lifecycleOwner, adFailedToLoadListenerBack, adLoadedListener, 2))

                bindObserver(adConfigManager,adFailedListener)
            }

            else -> { /* No action */ }
        }
    }




    /**
     * Follows the same flow as loadSplashAd, but for adType 1 and 2 and with AdLoadingAction.
     * Other types and a null config do nothing, so adContainer is left untouched.
     */
    fun loadInScreenAd(lifecycleOwner: androidx.lifecycle.z_2,
        adConfigManager: AdPlacement,
        adContainer: FrameLayout?,
        loadOnImpression: Any?,
        adLoadedListener: Any?,
        loadOnClicked: Any?,
        adFailedToLoadListenerBack: Any?,
        loadOnFallBack: Any?
    ) {

        // Fetch AdConfig based on the placement
        val configManager = adConfigManager.configManager
        val adConfig = configManager.fetchAdConfigFromRemote(adConfigManager.name)
        Log.e("MonetizationPlanTag", "loadInScreenAdWithTypeCheck: $adConfig")
        when (adConfig?.adType) {
            // Types 1 and 2 pass the same values to AdLoadingAction, but this and adContainer are
            // in swapped positions (that picks the banner or the native constructor).
            1 -> {
                Log.e("MonetizationPlanTag", "splash banner call 3 adconfig:$adConfig")
                val adFailedListener = createObserver(lifecycleOwner,AdLoadingAction(adConfig, loadOnFallBack, adConfigManager, adContainer,lifecycleOwner, this, loadOnImpression, adLoadedListener, adFailedToLoadListenerBack, loadOnClicked))

                bindObserver(adConfigManager, adFailedListener)
            }

            2 -> {
                val adFailedListener = createObserver(lifecycleOwner,AdLoadingAction(adConfig, loadOnFallBack, adConfigManager, this, adContainer, lifecycleOwner, loadOnImpression, adLoadedListener, adFailedToLoadListenerBack, loadOnClicked))

                bindObserver(adConfigManager, adFailedListener)
            }

            else -> { /* No action */ }
        }
    }


    /**
     * Removes the holder for the placement's adType from its map; a missing entry or an unhandled
     * type is a no-op. For adType 4 with app-level ads, the observer must come off
     * ProcessLifecycleOwner before removal, because once the entry is gone nothing here still
     * references it to unregister it.
     */
    fun releaseFullScreenAd(adConfigManager: AdPlacement) {
        when (adConfigManager.configManager.adType) {
            4 -> {
                appOpenAds[adConfigManager.name]?.let { appOpenHolder ->
                    if (appOpenHolder.adConfig.isAppOpenAdAppLevel) {
                        ProcessLifecycleOwner.get().lifecycle.removeObserver(appOpenHolder.appLifecycleObserver)
                    }
                }
                appOpenAds.remove(adConfigManager.name)
            }
            3 -> {
                interstitialAds.remove(adConfigManager.name)
            }
            5 -> {
                rewardedAds.remove(adConfigManager.name)
            }

        }

    }

    /**
     * Calls destroy on the held adView, if there is one, and then removes the entry; with no entry
     * both steps do nothing.
     */
    fun destroyBannerAd(adConfigManager: AdPlacement) {
        bannerAds[adConfigManager.name]?.adView?.destroy()
        bannerAds.remove(adConfigManager.name)
    }

    fun destroyNativeAd(adPlacement: AdPlacement) {
        nativeAds[adPlacement.name]?.apply {
            nativeAd?.destroy()
            // nativeAd is cleared as well as removed, so any code still holding this presenter
            // sees null rather than a destroyed ad.
            nativeAd = null
        }
        nativeAds.remove(adPlacement.name)
    }

    fun showBannerAd(adConfigManager: AdPlacement, adLayout: FrameLayout?) {

        // With no holder the layout is left as it is, unlike the not-loaded case below, which
        // empties it.
        val bannerAdHolder = bannerAds[adConfigManager.name] ?: return

        if(bannerAdHolder.getState()!=AdState.LOADED){
            adLayout?.removeAllViews()
            return
        }


        val adView = bannerAdHolder.adView

        adView?.let {
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            adLayout?.removeAllViews()
            (adView.parent as? ViewGroup)?.removeView(adView)
            adLayout?.addView(adView, layoutParams)
            adLayout?.visibility = View.VISIBLE
            bannerAdHolder.getTracker().trackAdShow()
        }
    }


    /**
     * Dispatches on the placement's own adType. Every path that finds no holder, and any unhandled
     * type, fires loadOnAdDismissed directly instead of through an observer.
     */
    fun showFullScreenAd(
        activity: AppCompatActivity,
        adPlacement: AdPlacement,
        loadOnFailed: Any? = null,
        loadOnNotShown: Any? = null,
        loadOnImpression: Any? = null,
        loadOnFallBack: Any? = null,
        loadOnRewarded: Any? = null,
        loadOnShowFailed: Any? = null,
        loadOnAdDismissed: Any? = null
    ) {
        val adType = adPlacement.configManager.adType
        Log.e("MonetizationPlanTag", "showAppOpenAd adType: $adType")
        when (adType) {


            3 -> {
                // Each caller lambda is wrapped by createObserver with the activity and an Int.
                // Across this method the AdResultCallback codes run from 13 to 27 and the
                // AdEventCallback codes from 6 to 9, with no value repeated.
                interstitialAds[adPlacement.name]?.let { ad ->


                    val loadOnNotShowAction = createObserver(activity, AdResultCallback(loadOnNotShown,
                        18
                    ))

                    val loadOnFailedCallback = createObserver(activity, AdResultCallback(loadOnFailed,
                        19
                    ))

                    val loadOnShowCallback = createObserver(activity, AdResultCallback(loadOnImpression,
                        20

                    ))
                    val loadOnFallBackCallback = createObserver(activity, AdResultCallback(loadOnFallBack,
                        21
                    ))




                    val loadOnShowFailedObserver = createObserver(activity,AdEventCallback(7,loadOnShowFailed))
                    val loadOnNoActionObserver = createObserver(activity, AdResultCallback(loadOnAdDismissed,
                        22
                    ))

                    val loadingDialog = ad.loadingDialog
                    // A dialog still on screen means an earlier call is mid-show. This call then
                    // returns before replacing the holder's callbacks and without notifying any
                    // listener.
                    if (loadingDialog != null && loadingDialog.isShowing) {
                        // loading dialog already showing
                        return
                    }
                    // The holder keeps only the latest call's observers, and they are set before
                    // the state check, so an earlier call's callbacks are overwritten even when
                    // this call goes no further.
                    ad.onNotShown = loadOnNotShowAction
                    ad.onFailed = loadOnFailedCallback
                    ad.onImpression = loadOnShowCallback
                    ad.onFallback = loadOnFallBackCallback
                    ad.dismissedEvent = loadOnNoActionObserver
                    // The state check comes before the count gate, so calls made while the ad is
                    // not LOADED do not advance adShowCount.
                    if(ad.getState()!=AdState.LOADED){
                        loadOnNoActionObserver.k(Unit)
                        return
                    }
                    // Each call with adShowCount below fullScreenAdCount is denied and raises the
                    // count. The reload runs on the denied call whose count equals
                    // fullScreenAdLoadOnCount, and only when no ad object is held. Example: with
                    // fullScreenAdCount = 3, fullScreenAdLoadOnCount = 2 and interstitialAd null,
                    // counts 0 and 1 are denied, count 2 is denied and starts loadInterstitial,
                    // and the fourth call passes.
                    if (ad.adShowCount < ad.adConfig.fullScreenAdCount) {
                        logMessage(ad.adPlacement.name+"_"+ ad.adPlacement.configManager.adType + " Ad show denied: current count is " + ad.adShowCount)
                        if (ad.interstitialAd == null  && ad.adConfig.fullScreenAdLoadOnCount>0 && ad.adShowCount==ad.adConfig.fullScreenAdLoadOnCount) {
                            ad.loadInterstitial(ad.adPlacement, ad.adConfig,  ad.onFailedCallback,  ad.onLoadedCallback,null)
                        }
                        ad.adShowCount++
                        loadOnNoActionObserver.k(Unit)
                        return
                    }


                    // The dialog is told whether an ad object exists. AdShowLambda (trailing 2)
                    // carries the show step and the dismissed observer; AdFailureCallback
                    // (trailing 1) routes to the show-failed observer.
                    val adLoadingDialog = showLoadingDialog(
                        ad.adConfig, ad.interstitialAd!=null,
                        activity, ad.adConfig.fullScreenAdLoadingLayout,
                        AdShowLambda(ad,activity,loadOnNoActionObserver,2),
                        AdFailureCallback(loadOnShowFailedObserver,1)
                    )
                    // Stored so that the isShowing check above blocks a second show while this
                    // dialog is up.
                    ad.loadingDialog = adLoadingDialog

                } ?: run {
                    loadOnAdDismissed.fire()
                }
            }





            4 -> {


                val adKey = adPlacement.name
                Log.e("MonetizationPlanTag", "adConfigManager.name: $adKey, ${appOpenAds[adPlacement.name]}")
                // App-open placements skip the dialog, state and count logic here; the holder's
                // showAd receives six observers, and loadOnRewarded is not used in this branch.
                appOpenAds[adPlacement.name]?.let { adHolder ->

                    val loadOnFailedCallback = createObserver(activity, AdResultCallback(loadOnFailed,
                        13))
                    val loadOnNotShownCallback = createObserver(activity, AdResultCallback(loadOnNotShown,
                        14))
                    val loadOnImpressionCallback = createObserver(activity, AdResultCallback(loadOnImpression,
                        15))
                    val loadOnFallBackCallback = createObserver(activity, AdResultCallback(loadOnFallBack,
                        16
                    ))
                    val loadOnShowFailedObserver = createObserver(activity,AdEventCallback(6,loadOnShowFailed))
                    val loadOnNoActionObserver = createObserver(activity, AdResultCallback(loadOnAdDismissed,
                        17))
                    adHolder.showAd(activity, loadOnNotShownCallback, loadOnFailedCallback, loadOnFallBackCallback,loadOnImpressionCallback, loadOnShowFailedObserver,loadOnNoActionObserver)

                } ?: run {
                    loadOnAdDismissed.fire()
                }
            }

            5 -> {
                // Mirrors the adType 3 branch with the rewarded holder. The extra loadOnRewarded
                // lambda is wrapped as AdEventCallback 8 and handed to RewardedAdShowAction
                // together with the dismissed observer.
                rewardedAds[adPlacement.name]?.let { ad ->

                    val loadOnNotShownCallback = createObserver(activity, AdResultCallback(loadOnNotShown,
                        23))
                    val loadOnFailedCallback = createObserver(activity, AdResultCallback(loadOnFailed,
                        24))
                    val loadOnShowCallback = createObserver(activity, AdResultCallback(loadOnImpression,
                        25))
                    val loadOnFallBackCallback = createObserver(activity, AdResultCallback(loadOnFallBack,
                        26))

                    val loadOnShowObserver = createObserver(activity,AdEventCallback(8,loadOnRewarded))
                    val loadOnShowFailedObserver = createObserver(activity,AdEventCallback(9,loadOnShowFailed))
                    val loadOnNoActionObserver = createObserver(activity, AdResultCallback(loadOnAdDismissed,
                        27))


                    val loadingDialog = ad.loadingDialog
                    if (loadingDialog != null && loadingDialog.isShowing) {
                        // loading dialog already showing
                        return
                    }
                    ad.onNotShown = loadOnNotShownCallback
                    ad.onFailed = loadOnFailedCallback
                    ad.onImpression = loadOnShowCallback
                    ad.onFallback = loadOnFallBackCallback
                    ad.dismissedEvent = loadOnNoActionObserver
                    if(ad.getState()!=AdState.LOADED){
                        loadOnNoActionObserver.k(Unit)
                        return
                    }
                    // This gate uses <. With fullScreenAdCount = 2, counts 0 and 1 are denied,
                    // and the third call reaches the dialog.
                    if (ad.adShowCount < ad.adConfig.fullScreenAdCount) {
                        logMessage(ad.adPlacement.name+"_"+ ad.adPlacement.configManager.adType + " Ad show denied: current count is " + ad.adShowCount)
                        // Same reload rule as for adType 3, using loadRewarded and the rewardedAd
                        // field.
                        if (ad.rewardedAd == null  && ad.adConfig.fullScreenAdLoadOnCount>0 && ad.adShowCount==ad.adConfig.fullScreenAdLoadOnCount) {
                            ad.loadRewarded(ad.adPlacement, ad.adConfig,  ad.onFailedCallback,  ad.onLoadedCallback,null)
                        }
                        ad.adShowCount++
                        loadOnNoActionObserver.k(Unit)
                        return
                    }


                    val adLoadingDialog = showLoadingDialog(
                        ad.adConfig, ad.rewardedAd!=null,
                        activity, ad.adConfig.fullScreenAdLoadingLayout,
                        RewardedAdShowAction(ad,activity,loadOnShowObserver,loadOnNoActionObserver,0),
                        AdFailureCallback(loadOnShowFailedObserver,2)
                    )
                    ad.loadingDialog = adLoadingDialog

                } ?: run {
                    loadOnAdDismissed.fire()
                }
            }

            else -> {
                // adType 1, adType 2 and any unrecognised type are not shown here and report
                // dismissal at once.
                loadOnAdDismissed.fire()
            }
        }
    }


}
