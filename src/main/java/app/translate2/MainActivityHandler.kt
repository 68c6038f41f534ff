/*
 * Turns callbacks from the main screen (ad loads, connectivity and premium changes, button clicks)
 * into actions, with a fixed actionId picking the behaviour of each handler instance. invoke
 * handles ad and state ids directly, sends Boolean connectivity events to onConnectivityChanged
 * and treats any other id as a click passed to handleClick. Clicks open feature screens, show a
 * pending interstitial, toggle the paste button or run the exit sequence. The connectivity path
 * loads the exit native ad or the home native ad. The exit load shares MainActivity.exitAdLoaded
 * with the id 0 callback: the load sets it and the callback clears it.
 */
package app.translate2

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.core.view.isGone
import app.ads.AdManager2
import app.ads.AdPlacement
import com.google.android.gms.ads.nativead.NativeAd
import ads.AdUtils
import ads.AppOpenAdManager
import ads.hideView
import ads.isNetworkConnected
import ads.showView
import app.extensions.getClipboardText
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.view.activity.DictionaryActivity
import dorrilor.livelocations.streetview.livcams.view.activity.MainActivity
import dorrilor.livelocations.streetview.livcams.view.activity.PhrasebookActivity
import dorrilor.livelocations.streetview.livcams.view.activity.ScanCameraActivity
import dorrilor.livelocations.streetview.livcams.view.activity.SubscriptionActivity
import dorrilor.livelocations.streetview.livcams.view.activity.VoiceTranslateActivity
import dorrilor.livelocations.streetview.livcams.view.activity.WordActivity

/**
 * The type of value depends on actionId: NativeAd? for 0, Boolean for 1 and 9, Boolean? for 8, an
 * Activity for every id routed to handleClick, and ignored for 2.
 */
class MainActivityHandler(private val activity: MainActivity, private val actionId: Int) :
    (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (actionId) {
            0 -> {
                // Clearing the flag reopens the guard checked in onConnectivityChanged, so a later
                // connectivity event can start another exit ad load once the repository holds no
                // exit ad.
                activity.exitAdLoaded = false
                activity.viewModel.setNativeAd(value as NativeAd?)
            }
            1 -> onConnectivityChanged(value as Boolean)
            2 -> {
                Log.e("MonetizationPlanTag", "nativehome failed")
                // A failed home native asks AdManager2 for a cached home native and hides the home
                // container.
                AdManager2.showAdFromCache(AdPlacement.native_home)
                activity.binding?.homeNative?.let { it.hideView() }
            }
            8 -> {
                val isPremium = value as Boolean?
                Log.d("PurchaseAcknowledged::observePremium", "$isPremium")
                // true (premium) hides the upgrade button and false shows it.
                activity.binding?.btnPremium?.isGone = isPremium!!
            }
            9 -> onConnectivityChanged(value as Boolean)
            else -> handleClick(value as Activity)
        }
    }

    /**
     * The parameter shadows the activity property, so the MainActivity is reached through
     * this.activity; the parameter only appears in log text.
     */
    private fun handleClick(activity: Activity) {
        when (actionId) {
            3 -> {
                // Ids 3 to 7 follow one pattern: show any pending interstitial, clear
                // AdUtils.pendingAd so the same ad is not shown again, then open the matching
                // feature screen.
                AdUtils.showAd(this.activity)
                AdUtils.pendingAd = null
                val intent = Intent(this.activity, ScanCameraActivity::class.java)
                this.activity.startActivity(intent)
            }
            4 -> {
                AdUtils.showAd(this.activity)
                AdUtils.pendingAd = null
                val intent = Intent(this.activity, VoiceTranslateActivity::class.java)
                this.activity.startActivity(intent)
            }
            5 -> {
                AdUtils.showAd(this.activity)
                AdUtils.pendingAd = null
                val intent = Intent(this.activity, DictionaryActivity::class.java)
                this.activity.startActivity(intent)
            }
            6 -> {
                AdUtils.showAd(this.activity)
                AdUtils.pendingAd = null
                val intent = Intent(this.activity, PhrasebookActivity::class.java)
                this.activity.startActivity(intent)
            }
            7 -> {
                AdUtils.showAd(this.activity)
                AdUtils.pendingAd = null
                val intent = Intent(this.activity, WordActivity::class.java)
                this.activity.startActivity(intent)
            }
            // Ids 10 and 11 both open the subscription screen.
            10 -> this.activity.startActivity(
                Intent(
                    this.activity,
                    SubscriptionActivity::class.java
                )
            )
            11 -> this.activity.startActivity(
                Intent(
                    this.activity,
                    SubscriptionActivity::class.java
                )
            )
            12 -> {
                // The paste view is visible only when the clipboard text is non-null and
                // non-empty, but its MainClickListener with id 19 is attached in both cases.
                val pasteTestIs = this.activity.getClipboardText()
                println("pasteText: 2")
                this.activity.binding?.let { binding ->
                    println("pasteText 3 pasteTestIs: $pasteTestIs")
                    val pasteView = binding.pasteView
                    if (pasteTestIs.isNullOrEmpty()) {
                        println("pasteText: 5")
                        pasteView?.visibility = View.GONE
                    } else {
                        println("pasteText: 4")
                        pasteView?.visibility = View.VISIBLE
                        println("pasteText: $pasteTestIs")
                    }
                    pasteView?.setOnClickListener(MainClickListener(this.activity, 19))
                }
            }
            // Exit sequence, repeated for id 15 and for any unmatched id: dismiss the dialog, drop
            // the app-open and main native ads, show a cached home native if one is loaded, clear
            // the view model's ad, then finishAffinity finishes this activity and those below it
            // in the task that share its affinity.
            13 -> {
                Log.e("MonetizationPlanTag", "btnExit activity:" + activity)
                (this.activity.dialog)?.dismiss()
                AppOpenAdManager.appOpenAd = null
                this.activity.viewModel.appRepository.setMainNativeAdNull()
                if (AdManager2.isNativeAdLoaded(AdPlacement.native_home)) {
                    AdManager2.showAdFromCache(AdPlacement.native_home)
                }
                this.activity.viewModel.setNativeAd(null)
                this.activity.finishAffinity()
            }
            // Id 14 only dismisses the dialog and leaves the app running.
            14 -> (this.activity.dialog)?.dismiss()
            15 -> {
                Log.e("MonetizationPlanTag", "btnExit showRatingDialog activity:$activity ")

                (this.activity.dialog)?.dismiss()
                AppOpenAdManager.appOpenAd = null
                this.activity.viewModel.appRepository.setMainNativeAdNull()
                if (AdManager2.isNativeAdLoaded(AdPlacement.native_home)) {
                    AdManager2.showAdFromCache(AdPlacement.native_home)
                }
                this.activity.viewModel.setNativeAd(null)
                this.activity.finishAffinity()
            }
            else -> {
                // Reached by any id that matches no branch here or in invoke.
                Log.e("MonetizationPlanTag", "btnExit showRatingDialogSettings ")

                (this.activity.dialog)?.dismiss()
                AppOpenAdManager.appOpenAd = null
                this.activity.viewModel.appRepository.setMainNativeAdNull()
                if (AdManager2.isNativeAdLoaded(AdPlacement.native_home)) {
                    AdManager2.showAdFromCache(AdPlacement.native_home)
                }
                this.activity.viewModel.setNativeAd(null)
                this.activity.finishAffinity()
            }
        }
    }

    /**
     * Only invoke calls this, and only with id 1 or 9, so the else branch below runs for id 9
     * alone.
     */
    private fun onConnectivityChanged(isAvailable: Boolean) {
        when (actionId) {
            1 -> {
                val isForeground = MainActivity.isForeground
                // Example: the network comes back, no exit ad is stored and the flag is false, so
                // the flag is set and one load starts. A second true event before the ad arrives
                // finds the flag set and does nothing. The callback is a handler with id 0, which
                // clears the flag again.
                if (isAvailable && activity.viewModel.appRepository.getExitNativeAd() == null && !activity.exitAdLoaded) {
                    activity.exitAdLoaded = true
                    val nativeAdId = activity.getString( R.string.native_exit)
                    activity.loadNativeAd(nativeAdId, MainActivityHandler(activity, 0), "Exit_Native")
                }
            }
            else ->                 {

                Log.e("MonetizationPlanTag", "onCreate: internet is available: on loadFirebaseRemoteConfig at home : $isAvailable")
                val isForeground = MainActivity.isForeground
                // Home native flow, skipped for premium users: when no home native is loaded and
                // the device is online, the native_home remote config is fetched. A load starts
                // only if that config is non-null with isAdShow true.
                if (!activity.viewModel.appRepository.getPremium()) {
                    if (!AdManager2.isNativeAdLoaded(AdPlacement.native_home)) {
                        Log.e("MonetizationPlanTag", "native_home callHomeNative")
                        if (!activity.viewModel.appRepository.getPremium()) {
                            if (activity.isNetworkConnected()) {
                               var   config = AdPlacement.native_home.adConfig.fetchAdConfigFromRemote("native_home")

                                if (config != null && config.isAdShow) {
                                    if (!AdManager2.isNativeAdLoaded(AdPlacement.native_home)) {
                                        // HomeAdAction id 0 and a handler with id 2 are passed in.
                                        // The id 2 branch logs a failure, hides the container and
                                        // asks for a cached ad.
                                        AdManager2.loadAdWithDefaults(
                                            activity,
                                            AdPlacement.native_home,
                                            activity.binding?.homeNative,
                                            HomeAdAction(activity, 0),
                                            MainActivityHandler(activity, 2)
                                        )
                                    } else {
                                        // Reached when the ad finished loading after the outer
                                        // check, so the container is only made visible.
                                        Log.e("MonetizationPlanTag", "nativehome show")
                                        activity.binding?.homeNative?.let { it.showView() }
                                    }
                                }

                            }

                        }
                    } else {
                        // An ad that is already loaded is shown from cache into the home container
                        // instead of being loaded again.
                        AdManager2.showNativeAdCached(AdPlacement.native_home, activity.binding?.homeNative)
                        Log.e("MonetizationPlanTag", "nativehome show 2" )

                    }
                }
            }
        }
    }
}
