/*
 * Manages an app-open ad for the whole process. It registers for activity lifecycle callbacks to
 * track the current activity, and it observes the process lifecycle so each return to the
 * foreground launches ShowAppOpenAdCoroutine on the main thread. fetchAd loads an ad and hands the
 * result to AppOpenLoadCallback; showAdIfAvailable attaches FullScreenAdCallback before calling
 * show. The loaded ad and the adPending and isAdShowing flags live in the companion object, so
 * every instance shares them. Both paths do nothing for premium users, when AppRepo reports
 * app-open ads disabled, or while a third-party full-screen ad activity is in front.
 */
package ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.AdLogger
import app.ads.FullScreenAdCallback
import app.translate.TranslateViewModel
import com.applovin.adview.AppLovinFullscreenActivity
import com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity
import com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.repo.AppRepo
import dorrilor.livelocations.streetview.livcams.view.activity.MainActivity
import org.koin.core.component.KoinComponent

class AppOpenAdManager(myApplication: Application) : Application.ActivityLifecycleCallbacks, LifecycleObserver,
    KoinComponent {
    val application: Application
    /**
     * Resolved lazily from Koin on first use, so AppRepo must be registered before fetchAd or a
     * lifecycle callback first reads it.
     */
    val repo: AppRepo by lazy { getKoin().get() }

    /**
     * Read only for the log line in showAdIfAvailable.
     */
    private val premiumState: TranslateViewModel by lazy {
        getKoin().get()
    }
    /**
     * Set on each create, start and resume, and cleared only when a MainActivity is destroyed;
     * fetchAd and showAdIfAvailable read it to decide whether and where to load or show.
     */
    var currentActivity: Activity? = null

    companion object {
        var adPending = false
        var isAdShowing = false

        /**
         * Keep a reference to the app open ad.
         */
        var appOpenAd: AppOpenAd? = null
    }

    init {
        this.application = myApplication
        Log.e("TAG", "34365  init fun : $myApplication  $appOpenAd  ")
        // Each constructed instance registers itself again, so creating more than one gives
        // duplicate callbacks and foreground launches.
        this.application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Blocks a second load while one is marked in progress; it is set true just before
     * AppOpenAd.load.
     */
    var isAdFetching = false
    fun fetchAd(
        provideNowCallback: NoOpCallback,
        provideLaterCallback: NoOpCallback,
    ) {
        // A load needs all of the following: a non-premium user, app-open ads enabled, a current
        // activity with a network, and no load in progress. If a third-party full-screen ad
        // activity is in front, the call returns without loading.
        if (!repo.getPremium() && repo.isAppOpenEnable()) {
            if (currentActivity != null && currentActivity?.isNetworkConnected() == true && !isAdFetching) {
                if (currentActivity is AppLovinFullscreenActivity || currentActivity is TTFullScreenExpressVideoActivity || currentActivity is TTLandingPageActivity) {
                    return
                }
                val app = application
                Log.e("TAG", "fetchAd: 3443  $app")
                AdLogger.logEvent(app, "appOpen requested")
                isAdFetching = true
                adPending = false
                // The ad unit id comes from a string resource and the request is portrait-only;
                // AppOpenLoadCallback receives this manager and both callbacks.
                AppOpenAd.load(
                    app,
                    app.getString(R.string.splash_open_app_returning_user),
                    AdRequest.Builder().build(),
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    AppOpenLoadCallback(
                        this, provideNowCallback, provideLaterCallback
                    )
                )
                Log.d("TAG", "fetchAd: ")
            }
        }
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    fun showAdIfAvailable() {
        Log.e(
            "TAG",
            "showAdIfAvailable: " + repo.getPremium() + ", " + premiumState.repository.getPremium()
        )
        // With no cached ad, the call falls through to fetchAd with the two preset NoOpCallback
        // instances, so this request only starts a load and shows nothing.
        if (repo.isAppOpenEnable() && !repo.getPremium()) {
            if (currentActivity is AppLovinFullscreenActivity || currentActivity is TTFullScreenExpressVideoActivity || currentActivity is TTLandingPageActivity) {
                return
            }
            Log.e("TAG", "showAdIfAvailable: 2 $appOpenAd")
            if (appOpenAd != null) {
                Log.e("TAG", "showAdIfAvailable: appOpenAd not null")
                Log.e("TAG", "showAdIfAvailable:  3  $isAdShowing")
                // While an ad is already on screen, nothing new is shown and adPending is cleared.
                if (!isAdShowing) {
                    Log.e("TAG", "showAdIfAvailable: appOpenAd not showing")
                    // Set the fullScreenContentCallback and show the ad.
                    appOpenAd?.fullScreenContentCallback =
                        FullScreenAdCallback(
                            this, 3
                        )
                    // The content callback is reattached before every show, so each display
                    // reports to a FullScreenAdCallback built from this manager.
                    appOpenAd?.show(currentActivity!!)
                } else {
                    adPending = false
                }
            } else {
                fetchAd(NoOpCallback.zeroCallback, NoOpCallback.oneCallback)
            }
        }
    }

    /**
     * Creating a MainActivity with no cached ad, for a non-premium user, calls showAdIfAvailable,
     * which then starts a load.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.e(
            "TAG",
            "onActivityCreated: 236789 currentActivity:${currentActivity}, currentActivity !is AdActivity:${currentActivity !is AdActivity}"
        )
        currentActivity = activity
        Log.e(
            "TAG",
            "onStart showAdIfAvailable: appOpenAd:$appOpenAd, currentActivity:${currentActivity!!} , currentActivity!!.isTaskRoot:" + currentActivity!!.isTaskRoot
        )
        if (appOpenAd == null) {
            if (currentActivity != null && currentActivity is MainActivity) {
                if (!repo.getPremium()) {
                    if (currentActivity !is AdActivity) {
                        Log.e(
                            "TAG",
                            "onActivity-Resumed: $currentActivity"
                        )
                        showAdIfAvailable()
                    }
                }
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    /**
     * The cached ad is dropped only if currentActivity is already null when an activity is
     * destroyed, e.g. a destroy after MainActivity cleared it; after that, fetchAd does nothing
     * until another activity is created, started or resumed.
     */
    override fun onActivityDestroyed(activity: Activity) {
        Log.e("MonetizationPlanTag", "app open destroyed activity:$currentActivity")
        if (currentActivity == null) {
            appOpenAd = null
        }
        if (activity is MainActivity) {
            currentActivity = null
        }
    }

    /**
     * LifecycleObserver method called when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // A fresh main-thread scope is created on each foreground event rather than being tied to
        // any lifecycle.
        CoroutineScope(Dispatchers.Main).launch { ShowAppOpenAdCoroutine(this@AppOpenAdManager)() }

    }
}
