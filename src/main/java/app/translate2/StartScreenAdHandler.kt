/*
 * Drives the splash screen's ad flow; each instance is a one-argument callback whose type code
 * decides how the argument is read and which step runs. Codes 1 and 6 take a failure message, 4
 * takes the remote-config result, 5 takes a loaded native ad, and every other code takes an
 * Activity and runs a timing or navigation step. State is shared through StartScreenActivity flags
 * such as isSplashAdAllowed, isSplashAdLoading, isAdOnDisplay, isBannerShown and isBannerFailed.
 * Several steps re-post StartScreenTask with fixed delays, so the flow keeps polling until the
 * banner settles or the next screen opens.
 */
package app.translate2

import android.app.Activity
import android.os.Handler
import android.util.Log
import android.widget.FrameLayout
import app.ads.AdManager2
import app.ads.AdPlacement
import app.logging.DebugLog
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.google.android.gms.ads.nativead.NativeAd
import dorrilor.livelocations.streetview.livcams.view.activity.StartScreenActivity
import ads.hideView
import ads.isNetworkConnected
import ads.logFirebaseEvent

class StartScreenAdHandler(
    private val activity: StartScreenActivity,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (type) {
            1, 6 -> handleFailureEvent(p1 as String)

            4 -> {
                // A true value means the remote config loaded, and only then is a splash placement
                // chosen.
                val booleanValue = p1 as Boolean
                Log.e("MonetizationPlanTag", "on loadFirebaseRemoteConfig : " + booleanValue)
                if (booleanValue) {
                    val placement = activity.splashAdPlacement
                    // The placement is chosen once and cached in splashAdPlacement. Later calls
                    // either reuse it or skip it through shouldSkipAd.
                    if (placement == null) {
                        val remoteValue = AdPlacement.SPLASH_AD_EXPERIMENT.adConfig
                            .fetchAdConfigFromRemote("SPLASH_AD_EXPERIMENT")
                        Log.e("MonetizationPlanTag", "remoteValue:" + remoteValue)
                        // A null config, or one with isAdShow false, yields no placement, and the
                        // splash proceeds without an ad.
                        val newPlacement = remoteValue?.takeIf { it.isAdShow }
                            ?.run {
                                // For returning users, userType 1 or 2 gets the returning
                                // interstitial when adType is 3 and the returning open-app ad
                                // otherwise. Any other userType gets the interstitial; for
                                // example, userType 0 with adType 5 gives
                                // SPLASH_ReturningInterstitial.
                                if (activity.getAppPreferences().getBoolean("ReturningTimeUser")) {
                                    when {
                                        userType == 1 || userType == 2 -> {
                                            if (adType == 3) AdPlacement.SPLASH_ReturningInterstitial
                                            else AdPlacement.SPLASH_ReturningOpenApp
                                        }

                                        else -> AdPlacement.SPLASH_ReturningInterstitial
                                    }
                                } else {
                                    // First-time users are checked against userType 0 or 2
                                    // instead. For example, userType 2 with adType 3 gives
                                    // SPLASH_FirstInterstitial, userType 2 with adType 1 gives
                                    // SPLASH_FirstOpenApp, and userType 1 always gives
                                    // SPLASH_FirstInterstitial.
                                    when {
                                        userType == 0 || userType == 2 -> {
                                            if (adType == 3) AdPlacement.SPLASH_FirstInterstitial
                                            else AdPlacement.SPLASH_FirstOpenApp
                                        }

                                        else -> AdPlacement.SPLASH_FirstInterstitial
                                    }
                                }
                            }
                        activity.splashAdPlacement = newPlacement
                        if (newPlacement != null) {
                            StartScreenActivity.loadSplashAd(activity, newPlacement)
                        } else {
                            activity.proceedFromSplash()
                        }
                    } else if (AdManager2.shouldSkipAd(placement)) {
                        activity.proceedFromSplash()
                    } else {
                        StartScreenActivity.loadSplashAd(activity, placement)
                    }
                } else {
                    // When the config load fails, StartScreenTask kind 8 runs after a fixed 11
                    // seconds.
                    Handler().postDelayed(StartScreenTask(activity, 8), 11000L)
                }
            }

            5 -> {
                activity.logFirebaseEvent("LanguageNativeAd Loaded", "")
                activity.getMainViewModel().repository.setLangaugeNativeLoading(false)
                activity.getMainViewModel().repository.setLanguageNative(p1 as NativeAd)
                // The native ad is stored in every case, but the splash proceeds here only when
                // the splash ad is allowed and no longer loading.
                if (activity.isSplashAdAllowed && !activity.isSplashAdLoading) {
                    activity.proceedFromSplash()
                }
            }

            else -> handleActivityEvent(p1 as Activity)
        }
    }

    fun handleActivityEvent(host: Activity) {
        when (type) {
            0 -> {
                // Kinds 0 and 2 act the same way: they move on only if no full-screen ad is
                // showing and the activity is not paused, and otherwise they do nothing.
                if (!activity.isAdOnDisplay) {
                    Log.d("MonetizationPlanTag", "11 sec isAdOnDisplay:${activity.isAdOnDisplay}")
                    if (!activity.isPaused) {
                        activity.proceedFromSplash()
                    }
                }
            }

            2 -> {
                if (!activity.isAdOnDisplay) {
                    Log.d("MonetizationPlanTag", "11 sec 2 it:$host, pause:${activity.isPaused}")
                    if (!activity.isPaused) {
                        activity.proceedFromSplash()
                    }
                }
            }

            // Kind 3 ignores the paused state.
            3 -> {
                if (!activity.isAdOnDisplay) activity.proceedFromSplash()
            }

            7 -> {
                Log.d("MonetizationPlanTag", "showAdLoadingDialog: adManagerConfig is ${activity.splashAdPlacement}")
                // With a placement, a non-premium user and the ad allowed, kind 7 shows the ad
                // once the banner has either shown or failed. Otherwise it re-checks through
                // StartScreenTask 1 after 2 seconds. Example: with isBannerShown and
                // isBannerFailed both false the retry is posted; if either is true the ad shows at
                // once.
                if (activity.splashAdPlacement != null) {
                    if (!activity.getMainViewModel().repository.getPremium() && activity.isSplashAdAllowed) {
                        if (!activity.isBannerShown and !activity.isBannerFailed) {
                            Handler().postDelayed(StartScreenTask(activity, 1), 2000L)
                        } else {
                            activity.showSplashFullScreenAd()
                        }
                    } else {
                        // Premium users, or a splash ad that is not allowed, post StartScreenTask
                        // 2 after 3 seconds instead.
                        Handler().postDelayed(StartScreenTask(activity, 2), 3000L)
                    }
                } else {
                    // Without a placement, StartScreenTask 3 runs after 2 seconds.
                    Handler().postDelayed(StartScreenTask(activity, 3), 2000L)
                }
            }

            8 -> {
                StartScreenActivity.launchNextScreen(activity)
                // Cancelling splashJob after the launch stops the refresh coroutine started on the
                // failure paths.
                activity.splashJob?.cancel(null)
            }

            9 -> {
                // Premium users get no banner; while the activity is not paused, this re-posts
                // StartScreenTask 9 every 3 seconds.
                if (activity.getMainViewModel().repository.getPremium()) {
                    if (!activity.isPaused) {
                        Handler().postDelayed(StartScreenTask(activity, 9), 3000L)
                    }
                } else {
                    // A banner that has already failed is not requested again.
                    if (!activity.isBannerFailed) {
                        activity.loadSplashBanner()
                    }
                    if (activity.isSplashAdAllowed && !activity.isAdOnDisplay) {
                        activity.proceedFromSplash()
                    }
                }
            }

            10 -> {
                val splashAd = activity.splashAdPlacement
                // The full-screen ad reports its show through SplashAdCallbacks 7, its close
                // through 8 and its last callback through 9. Kind 9, like 8, calls
                // onSplashAdClosed.
                splashAd?.let { p ->
                    AdManager2.showFullScreenAd(
                        activity,
                        p,
                        SplashAdCallbacks(activity, 7),
                        SplashAdCallbacks(activity, 8),
                        null,
                        null,
                        null,
                        null,
                        SplashAdCallbacks(activity, 9)
                    )
                }
            }

            else -> {
                // Any other kind waits for the banner. While the banner has neither shown nor
                // failed, StartScreenTask 11 is re-posted every 1.4 seconds; once either flag is
                // true, the next screen opens.
                if (!activity.isBannerShown and !activity.isBannerFailed) {
                    Handler().postDelayed(StartScreenTask(activity, 11), 1400L)
                } else {
                    StartScreenActivity.launchNextScreen(activity)
                }
            }
        }
    }

    fun handleFailureEvent(message: String) {
        when (type) {
            1 -> {
                Log.e("MonetizationPlanTag", "splash full screen failed")
                // Marks the language interstitial as wanted again after the splash interstitial
                // failed.
                activity.getAppPreferences().putBoolean("ShouldShowSplashLangInterstitial", true)
                // The language ad starts only after consent, with a network connection, for a
                // non-premium user, with the ad enabled and before a language has been set.
                if (activity.getAppPreferences().getBoolean("is_consent_done") and activity.isNetworkConnected() and
                    !activity.getMainViewModel().repository.getPremium() and activity.languageAdPlacement.adConfig.isAdShow and
                    !activity.getAppPreferences().getBoolean("isLanguageSet")
                ) {
                    AdManager2.initAdType3(activity, activity.languageAdPlacement)
                }

                activity.isSplashAdAllowed = false
                activity.isSplashAdLoading = false
                Log.e("MonetizationPlanTag", "on onAdFail")
                DebugLog.tag(activity.logTag)
                DebugLog.log("splash_interstitial on failed")
                // This uses the same refresh path as SplashAdCallbacks kind 2.
                if (activity.getAppPreferences().getBoolean("FirstTimeDisplayed")) {
                    Log.e("MonetizationPlanTag", "2 on onAdFail")
                    activity.splashJob = activity.lifecycleScope.launch(block = StartScreenRefreshCoroutine(2000L, activity))
                }
            }

            else -> {
                // For kind 6, the banner failure, setting isBannerFailed to true ends the banner
                // waits in kinds 7 and 9 and in the default kind.
                activity.isBannerShown = false
                activity.isBannerFailed = true
                Log.e("MonetizationPlanTag", "splash banner failed")
                (activity.binding?.splashBanner as FrameLayout?)?.let { it.hideView() }
            }
        }
    }
}
