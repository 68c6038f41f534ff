/*
 * Routes full-screen ad lifecycle events to one of six host kinds, chosen by the integer type
 * fixed at construction: 0 app-open loader, 1 interstitial loader, 2 rewarded loader, 3 app-open
 * manager, 4 preview-image activity, and any other value the translate activity. Each callback
 * casts target to the class its type expects, so a mismatched pair throws ClassCastException on
 * the first event. For loaders 0 to 2, showing sets the shared full-screen flag in AdPreferences,
 * clears the cached ad and may start a reload, while dismissal clears that flag and tears down the
 * loading dialog. The failure handlers for loaders 0 to 2 drop the ad and the dialog but leave
 * that flag alone.
 */
package app.ads

import android.util.Log
import android.view.View

import com.applovin.impl.vs
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

import dorrilor.livelocations.streetview.livcams.view.activity.PreviewImageActivity
import dorrilor.livelocations.streetview.livcams.view.activity.TextTranslateActivity
import app.ads2.AdPreferences
import ads.AppOpenAdManager
import ads.NoOpCallback

/**
 * Full-screen ad callback shared by several ad hosts; [type] selects how [target] is handled.
 */
class FullScreenAdCallback(
    @JvmField val target: Any,
    @JvmField val type: Int
) : FullScreenContentCallback() {

    /**
     * Undoes what onAdShowedFullScreenContent set for the same type: loaders clear isShowing or
     * the shared flag and release their dialog, the manager resets its static state and fetches
     * again, and each activity resumes its own flow.
     */
    override fun onAdDismissedFullScreenContent() {
        when (type) {
            0 -> { // AppOpenAdLoader
                val loader = target as AppOpenAdLoader
                // An app-level app-open ad never sets the shared full-screen flag, so
                // it must not clear it here either. Interstitial and rewarded ads always clear it.
                if (!loader.adConfig.isAppOpenAdAppLevel) {
                    AdPreferences.setFullScreenAdShowing(loader.application, false)
                }
                loader.isShowing = false
                vs.s(loader.adConfigManager.name, "_", loader.adConfigManager.config.adType, " Ad dismissed", "AppOpenAdX")
                loader.dismissedEvent?.k(Unit)
                // The dialog is dismissed and then set to null, so a repeated callback finds null
                // and the safe call does nothing.
                loader.dialog?.dismiss()
                loader.dialog = null
            }
            1 -> { // InterstitialAdLoader
                val loader = target as InterstitialAdLoader
                vs.s(loader.adConfigManager.name, "_", loader.adConfigManager.config.adType, " Ad dismissed", "InterAdLoaderX")
                loader.dismissedEvent?.k(Unit)
                loader.loadingDialog?.dismiss()
                loader.loadingDialog = null
                // For interstitial and rewarded loaders the flag is cleared unconditionally,
                // matching the unconditional set in onAdShowedFullScreenContent.
                AdPreferences.setFullScreenAdShowing(loader.application, false)
            }
            2 -> { // RewardedAdLoader
                val loader = target as RewardedAdLoader
                vs.s(loader.adConfigManager.name, "_", loader.adConfigManager.config.adType, " Ad dismissed", "RewardedAdLoaderX")
                loader.dismissedEvent?.k(Unit)
                loader.dialog?.dismiss()
                loader.dialog = null
                AdPreferences.setFullScreenAdShowing(loader.application, false)
            }
            3 -> { // AppOpenAdManager
                (target as AppOpenAdManager).isAdFetching = false
                AppOpenAdManager.appOpenAd = null
                AppOpenAdManager.isAdShowing = false
                (target as AppOpenAdManager).fetchAd(NoOpCallback.zeroCallback, NoOpCallback.oneCallback)
            }
            4 -> { // PreviewImageActivity
                Log.e("TAG", "onAdDismissedFullScreenContent: ")
                val activity = target as PreviewImageActivity
                // openResult runs before the repository's camera ad is set to null, so the result
                // screen is opened first.
                PreviewImageActivity.openResult(activity)
                activity.viewModel.repository.setCameraIntAd(null)
            }
            else -> { // TextTranslateActivity
                val activity = target as TextTranslateActivity
                // Dismissal clears the repository value and AdUtils.pendingAd, stores
                // is_translate_show as true, hides the loading overlay, and only then calls
                // loadTranslateInterstitial.
                activity.viewModel.repository.getTranslationInt().value = null
                Log.d("TAG", "Ad was dismissed.")
                ads.AdUtils.pendingAd = null
                activity.preferences.putBoolean("is_translate_show", true)
                activity.binding?.AdsLoadingLayout?.visibility = View.GONE
                activity.loadTranslateInterstitial()
            }
        }
    }

    /**
     * The AdPreferences flag is set only in onAdShowedFullScreenContent, so the failure branches
     * for loaders 0 to 2 leave it untouched and only drop the ad and the dialog.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (type) {
            0 -> { // AppOpenAdLoader
                val loader = target as AppOpenAdLoader
                loader.isShowing = false
                StandardLogger.log(loader.adConfigManager.name + "_" + loader.adConfigManager.config.adType + " Ad failed to show " + adError.message, "AppOpenAdX")
                // The failed ad is dropped so it is never offered again. lastLoadTime goes back to
                // 0L, the same as after a successful show.
                loader.ad = null
                loader.lastLoadTime = 0L
                loader.dialog?.dismiss()
                loader.dialog = null
            }
            1 -> { // InterstitialAdLoader
                val loader = target as InterstitialAdLoader
                Log.e("MonetizationPlanTag", "onAdFailedToShowFullScreenContent: " + loader.adConfigManager.name + "_" + loader.adConfigManager.config.adType + " Ad failed to show " + adError.message)
                StandardLogger.log(loader.adConfigManager.name + "_" + loader.adConfigManager.config.adType + " Ad failed to show " + adError.message, "InterAdLoaderX")
                loader.ad = null
                // adShownAt is reset to 0L together with ad, the same as after a successful show.
                loader.adShownAt = 0L
                loader.loadingDialog?.dismiss()
                loader.loadingDialog = null
                // Only types 1 and 2 report the failure to their tracker; type 0 just logs it.
                loader.tracker.trackAdShowFailed()
            }
            2 -> { // RewardedAdLoader
                val loader = target as RewardedAdLoader
                StandardLogger.log(loader.adConfigManager.name + "_" + loader.adConfigManager.config.adType + " Ad failed to show " + adError.message, "RewardedAdLoaderX")
                loader.ad = null
                loader.dialog?.dismiss()
                loader.dialog = null
                loader.tracker.trackAdShowFailed()
            }
            3 -> { // AppOpenAdManager
                Log.e("TAG", "onAdFailedToShowFullScreenContent: 54545  $adError")
                // The failed ad is dropped and a new one fetched, as after a dismissal.
                onAdDismissedFullScreenContent()
            }
            4 -> { // PreviewImageActivity - do nothing
            }
            else -> { // TextTranslateActivity
                Log.d("TAG", "Ad failed to show. $adError")
                val activity = target as TextTranslateActivity
                // Unlike dismissal, a failure here leaves pendingAd and the is_translate_show
                // preference unchanged and does not call loadTranslateInterstitial.
                activity.viewModel.repository.getTranslationInt().value = null
                activity.binding?.AdsLoadingLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * Types 1 and 2, like every type above 2, call the base implementation, while type 0 does not.
     * Type 0 logs its name_adType_impression event through StandardLogger.logEvent.
     */
    override fun onAdImpression() {
        when (type) {
            0 -> { // AppOpenAdLoader
                val loader = target as AppOpenAdLoader
                vs.s(loader.adConfigManager.name, "_", loader.adConfigManager.config.adType, " Ad impression", "AppOpenAdX")
                StandardLogger.logEvent(loader.application, loader.adConfigManager.name + "_" + loader.adConfigManager.config.adType + "_impression")
                loader.impressionEvent?.k(Unit)
            }
            1 -> { // InterstitialAdLoader
                super.onAdImpression()
                val loader = target as InterstitialAdLoader
                vs.r(loader.adConfigManager.name, "_", loader.adConfigManager.config.adType, "_impression", loader.application)
                loader.impressionEvent?.k(Unit)
                vs.s(loader.adConfigManager.name, "_", loader.adConfigManager.config.adType, " onAdImpression", "InterAdLoaderX")
                loader.tracker.trackAdImpression()
            }
            2 -> { // RewardedAdLoader
                super.onAdImpression()
                val loader = target as RewardedAdLoader
                vs.r(loader.adConfigManager.name, "_", loader.adConfigManager.config.adType, "_impression", loader.application)
                loader.impressionEvent?.k(Unit)
                vs.s(loader.adConfigManager.name, "_", loader.adConfigManager.config.adType, " onAdImpression", "RewardedAdLoaderX")
                loader.tracker.trackAdImpression()
            }
            else -> super.onAdImpression()
        }
    }

    /**
     * For each loader the cached ad is cleared before any reload, so loadAd starts from an empty
     * slot. The loading dialog is closed last, after all bookkeeping.
     */
    override fun onAdShowedFullScreenContent() {
        when (type) {
            0 -> { // AppOpenAdLoader
                val loader = target as AppOpenAdLoader
                StandardLogger.logEvent(loader.application, loader.adConfigManager.name + "_" + loader.adConfigManager.config.adType + "_show")
                vs.s(loader.adConfigManager.name, "_", loader.adConfigManager.config.adType, " Ad showed", "AppOpenAdX")
                // This check mirrors the one in onAdDismissedFullScreenContent, so an app-level
                // app-open ad never sets the flag.
                if (!loader.adConfig.isAppOpenAdAppLevel) {
                    AdPreferences.setFullScreenAdShowing(loader.application, true)
                }
                loader.isShowing = true
                // Clearing ad and lastLoadTime the moment the ad shows means the same ad object
                // cannot be shown again; a reload below may refill it.
                loader.ad = null
                loader.lastLoadTime = 0L
                loader.showedEvent?.k(Unit)
                // An app-level ad always reloads. For example, isAdLoadAgain false with
                // isAppOpenAdAppLevel true still calls loadAd, but both false means no reload.
                if (loader.adConfig.isAdLoadAgain || loader.adConfig.isAppOpenAdAppLevel) {
                    loader.loadAd(loader.adConfigManager, loader.adConfig, loader.adRequest, loader.adRequestTag, null)
                }
                // The counter moves only when a session limit is configured:
                // fullScreenAdSessionCount 3 increments it once per show, while 0 leaves it as it
                // is. Type 0 counts in sessionCount, types 1 and 2 in impressionCount.
                if (loader.adConfig.fullScreenAdSessionCount > 0L) {
                    loader.sessionCount++
                }
                loader.dialog?.dismiss()
                loader.dialog = null
            }
            1 -> { // InterstitialAdLoader
                val loader = target as InterstitialAdLoader
                vs.r(loader.adConfigManager.name, "_", loader.adConfigManager.config.adType, "_show", loader.application)
                vs.s(loader.adConfigManager.name, "_", loader.adConfigManager.config.adType, " Ad showed", "InterAdLoaderX")
                loader.ad = null
                // adShownAt is reset to 0L in the same step as ad, as in the failure branch.
                loader.adShownAt = 0L
                AdPreferences.setFullScreenAdShowing(loader.application, true)
                loader.showedEvent?.k(Unit)
                if (loader.adConfig.isAdLoadAgain) {
                    loader.loadAd(loader.adConfigManager, loader.adConfig, loader.adRequest, loader.adRequestTag, null)
                }
                if (loader.adConfig.fullScreenAdSessionCount > 0L) {
                    loader.impressionCount++
                }
                loader.tracker.trackAdShow()
                loader.loadingDialog?.dismiss()
                loader.loadingDialog = null
            }
            2 -> { // RewardedAdLoader
                val loader = target as RewardedAdLoader
                vs.r(loader.adConfigManager.name, "_", loader.adConfigManager.config.adType, "_show", loader.application)
                vs.s(loader.adConfigManager.name, "_", loader.adConfigManager.config.adType, " Ad showed", "RewardedAdLoaderX")
                loader.ad = null
                // rewardState is set to 1L when the ad appears; this callback does not change it
                // again on dismissal or impression.
                loader.rewardState = 1L
                AdPreferences.setFullScreenAdShowing(loader.application, true)
                loader.showedEvent?.k(Unit)
                if (loader.adConfig.isAdLoadAgain) {
                    loader.loadAd(loader.adConfigManager, loader.adConfig, loader.adRequest, loader.adRequestTag, null)
                }
                if (loader.adConfig.fullScreenAdSessionCount > 0L) {
                    loader.impressionCount++
                }
                // Unlike the interstitial branch, the rewarded dialog stays open here and is only
                // closed on dismissal or failure.
                loader.tracker.trackAdShow()
            }
            3 -> { // AppOpenAdManager
                // This companion-level flag is cleared again in onAdDismissedFullScreenContent,
                // which the type 3 failure branch also runs.
                AppOpenAdManager.isAdShowing = true
                Log.e("TAG", "onAdShowedFullScreenContent: ")
            }
            4 -> { // PreviewImageActivity - do nothing
            }
            else -> { // TextTranslateActivity
                val activity = target as TextTranslateActivity
                activity.viewModel.repository.getTranslationInt().value = null
                Log.d("TAG", "Ad showed fullscreen content.")
                // pendingAd is cleared on show as well as on dismissal, so it is already null
                // while the ad is on screen.
                ads.AdUtils.pendingAd = null
            }
        }
    }

    /**
     * As with impressions, types 1 and 2 call the base implementation before their own work and
     * type 0 does not. Each loader logs a name_adType_clicked event, type 0 through
     * StandardLogger.logEvent, and only types 1 and 2 report the click to their tracker.
     */
    override fun onAdClicked() {
        when (type) {
            0 -> { // AppOpenAdLoader
                val loader = target as AppOpenAdLoader
                vs.s(loader.adConfigManager.name, "_", loader.adConfigManager.config.adType, " Ad clicked", "AppOpenAdX")
                StandardLogger.logEvent(loader.application, loader.adConfigManager.name + "_" + loader.adConfigManager.config.adType + "_clicked")
                loader.clickedEvent?.k(Unit)
            }
            1 -> { // InterstitialAdLoader
                super.onAdClicked()
                val loader = target as InterstitialAdLoader
                loader.clickedEvent?.k(Unit)
                vs.r(loader.adConfigManager.name, "_", loader.adConfigManager.config.adType, "_clicked", loader.application)
                vs.s(loader.adConfigManager.name, "_", loader.adConfigManager.config.adType, " onAdClicked", "InterAdLoaderX")
                loader.tracker.trackAdClicked()
            }
            2 -> { // RewardedAdLoader
                super.onAdClicked()
                val loader = target as RewardedAdLoader
                loader.clickedEvent?.k(Unit)
                vs.r(loader.adConfigManager.name, "_", loader.adConfigManager.config.adType, "_clicked", loader.application)
                vs.s(loader.adConfigManager.name, "_", loader.adConfigManager.config.adType, " onAdClicked", "RewardedAdLoaderX")
                loader.tracker.trackAdClicked()
            }
            else -> super.onAdClicked()
        }
    }
}
