/*
 * Shows a full-screen app-open ad when the app process returns to the foreground, and keeps one
 * loaded ad ready for the next time. Activity lifecycle callbacks keep currentActivity up to date,
 * and showAdIfAvailable uses it as the host for the ad. The process ON_START hook waits 500 ms,
 * checks premium status, the ads setting, the consent flag and the activity type, and then calls
 * showAdIfAvailable. That method either shows the held ad or starts a load. After the ad is
 * dismissed or fails to show, it is cleared and a new one is loaded, while the shared isShowingAd
 * flag blocks a second show during one that is on screen.
 */
package dorrilor.livelocations.streetview.livcams.other

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import dorrilor.livelocations.streetview.livcams.ProApplication
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.view.activity.MainActivity
import dorrilor.livelocations.streetview.livcams.view.activity.SplashActivity

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext

import service.AppService

class AppOpenManager(private val myApplication: ProApplication) :
    Application.ActivityLifecycleCallbacks, LifecycleObserver, KoinComponent {
    /**
     * Set whenever an activity is created, started or resumed, and cleared only when a
     * MainActivity is destroyed.
     */
    var currentActivity: Activity? = null
    var appOpenAd: AppOpenAd? = null
    /**
     * Resolved lazily through the getKoin override below, so Koin must be started before prefs is
     * first read.
     */
    private val prefsLazy = inject<AppService>()
    val prefs get() = prefsLazy.value
    /**
     * True from onAdLoaded until dismissal, a show failure or MainActivity destruction sets
     * appOpenAd back to null.
     */
    val isAdAvailable: Boolean get() = appOpenAd != null

    init {
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Both callbacks run asynchronously after this method returns. On success the ad is stored
     * before onLoaded runs, and on failure appOpenAd is left as it was.
     */
    fun loadAd(onLoaded:()->Unit,onFailed:()->Unit) {

        val request = AdRequest.Builder().build()
        AppOpenAd.load(myApplication, myApplication.getString(R.string.app_open_ad_id), request, object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.e("TAG", "onAdFailedToLoad: ")
                onFailed.invoke()
            }
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                Log.e("TAG", "onAdLoaded: ")
                onLoaded.invoke()
            }

        })
        Log.d("TAG", "fetchAd: ")

    }


    fun showAdIfAvailable() {
        Log.e("TAG", "showAdIfAvailable: ${this@AppOpenManager.currentActivity}")
        // Only an explicit false stops here, so a null setting still lets the ad show.
        if (prefs.settings.adsEnabled == false) return
        // With no held ad nothing is shown on this call, and the ad that loads waits for a later
        // call.
        if (isAdAvailable) {
            Log.e("TAG", "showAdIfAvailable: appOpenAd not null")
            if (!isShowingAd) {
                Log.e("TAG", "showAdIfAvailable: appOpenAd not showing")
                val fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        appOpenAd = null
                        isShowingAd = false
                        loadAd(EmptyReloadLoadCallback,EmptyReloadFailCallback)
                    }

                    // A failed show is treated as a dismissal: the ad is cleared, the flag is
                    // reset and a reload starts.
                    override fun onAdFailedToShowFullScreenContent(error: AdError) {
                        onAdDismissedFullScreenContent()
                    }

                    override fun onAdShowedFullScreenContent() {
                        isShowingAd = true
                        Log.e("TAG", "onAdShowedFullScreenContent: ")
                    }
                }
                // The callback is attached before show so the show and dismiss events reach it.
                appOpenAd?.fullScreenContentCallback = fullScreenContentCallback
                appOpenAd?.show(currentActivity!!)
            }
        } else {
            loadAd(EmptyLoadCallback,EmptyFailCallback)
        }

    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Log.e("TAG", "onActivity-onStart222: ${currentActivity!!} ${currentActivity!!.isTaskRoot}")
        // The checks below run on the main thread after the 500 ms wait, so they see
        // currentActivity as it is then.
        CoroutineScope(Dispatchers.Main).launch {
            delay(500)
            if (currentActivity != null && currentActivity !is SplashActivity && !prefs.isPremium() && currentActivity !is AdActivity && prefs.settings.adsEnabled != false && prefs.settings.preferences.getBoolean(
                    "is_consent_done"
                )
            ) {
                Log.e("TAG", "onActivity-onStart: ${currentActivity} ${currentActivity!!.isTaskRoot}")

                // Show on a root MainActivity, or on any activity that is not the task root
                if (currentActivity!!.isTaskRoot && currentActivity is MainActivity) {
                    showAdIfAvailable()

                } else if (!currentActivity!!.isTaskRoot) {
                    showAdIfAvailable()
                }
            }

        }
    }

    override fun getKoin(): Koin {
        // Uses the global Koin context and throws IllegalStateException if Koin was never started.
        return GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
    }

    /**
     * When a MainActivity is created with no ad held, showAdIfAvailable finds no ad and only
     * starts a load.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
        if (appOpenAd == null && activity is MainActivity && !prefs.isPremium() && currentActivity !is AdActivity) {
            Log.e("TAG", "onActivity-Resumed: ${currentActivity}")
            showAdIfAvailable()
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Other activities being destroyed leave both the ad and the activity reference in place.
        if (activity is MainActivity) {
            appOpenAd = null
            currentActivity = null
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity

    }

    override fun onActivityStopped(activity: Activity) {
    }

    companion object {
        /**
         * Kept in the companion so every instance shares it, and exposed to Java as a static
         * field.
         */
        @JvmField
        var isShowingAd = false
    }
}
