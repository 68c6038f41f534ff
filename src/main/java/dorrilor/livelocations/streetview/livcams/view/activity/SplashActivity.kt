/*
 * Shows a splash screen that waits for ad consent, may preload a native and an interstitial ad,
 * and then opens either the subscription screen or the main screen. onCreate inflates and checks
 * the layout, then runs initAdsFlow either at once or from the consent callback. initAdsFlow
 * schedules a delayed call to showAdOrNavigate through a coroutine kept in navigationJob.
 * showAdOrNavigate either shows a loading dialog and then the stored interstitialAd, or picks the
 * next activity from saved flags and finishes. onPause cancels the pending job, and onResume
 * reschedules a cancelled job or shows an ad that is ready.
 */
package dorrilor.livelocations.streetview.livcams.view.activity

import android.graphics.Color
import android.view.ViewGroup
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import service.AppService

import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import dorrilor.livelocations.streetview.livcams.R

import databinding.ActivitySplashBinding

import org.koin.android.ext.android.inject

import utils.AdsHelper
import utils.AnalyticsHelper
import utils.LoadingDialog
import ads.NetworkPrefs as PreferencesStore

@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {

    /**
     * Built by hand in onCreate from the checked views, and null until then.
     */
    private var binding: ActivitySplashBinding? = null
    /**
     * When non-null, showAdOrNavigate and onResume show this ad instead of navigating.
     */
    var interstitialAd: r5.a_2? = null
    /**
     * Pending delayed navigation. It is cancelled on pause, before an ad is shown and before
     * navigating, and onResume checks its state to decide whether to start it again.
     */
    private var navigationJob: Job? = null
    /**
     * Set in onDestroy and cleared in onResume, so the delayed ad callback in showAdOrNavigate can
     * skip showing on an activity that is gone.
     */
    private var isScreenDestroyed = false
    /**
     * Wait used when ads may still load. Offline or premium users get the 3000 ms path in
     * initAdsFlow.
     */
    private val splashDelayMillis = 7000L
    private val settingsStore: PreferencesStore by inject()
    private val appService: AppService by inject()
    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature has to be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Light mode is forced only when the current default differs, so the call is not repeated
        // when it is already set.
        if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_NO) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        super.onCreate(savedInstanceState)
        settingsStore.putBoolean("is_splash", false)
        val layoutInflater: LayoutInflater = getLayoutInflater()
        // Inflated without a parent because the root itself becomes the content view below.
        val rootView: View = layoutInflater.inflate(R.layout.activity_splash, null, false)
        val id: Int = R.id.fabNext
        val fabNext: ExtendedFloatingActionButton? =
            ViewBindings.findChildViewById<View>(rootView, id) as ExtendedFloatingActionButton?
        val id2: Int = R.id.imgSplashLogo
        val imgSplashLogo: ImageView? = ViewBindings.findChildViewById<View>(rootView, id2) as ImageView?
        val id3: Int = R.id.logoCard
        val logoCard: CardView? = ViewBindings.findChildViewById<View>(rootView, id3) as CardView?
        val id4: Int = R.id.lottieLoadingAnimation
        val lottieLoadingAnimation: LottieAnimationView? =
            ViewBindings.findChildViewById<View>(rootView, id4) as LottieAnimationView?
        val id5: Int = R.id.txtAppTitle
        val txtAppTitle: TextView? = ViewBindings.findChildViewById<View>(rootView, id5) as TextView?
        if (fabNext == null || imgSplashLogo == null || logoCard == null || lottieLoadingAnimation == null || txtAppTitle == null) {
            // Report the first view that is missing
            val missingViewId = when {
                fabNext == null -> id
                imgSplashLogo == null -> id2
                logoCard == null -> id3
                lottieLoadingAnimation == null -> id4
                else -> id5
            }
            // Turns the id into its full resource name, in the form package:id/entry, so the
            // exception names the view.
            val missingId = rootView.getResources().getResourceName(missingViewId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val constraintLayout = rootView as ConstraintLayout
        // The binding keeps only the root, the button and the animation, which are the only views
        // touched later.
        this.binding = ActivitySplashBinding(constraintLayout, fabNext, lottieLoadingAnimation)
        setContentView(constraintLayout)
        // Once consent is stored, the prompt is skipped. Otherwise consentDone is saved only when
        // ads may be requested, but initAdsFlow runs in both cases, so a refusal still reaches the
        // navigation timer.
        if (settingsStore.getBoolean("is_consent_done")) {
            initAdsFlow()
        } else {
            Log.d("TAG", "onCreate: else")
            AnalyticsHelper.requestConsent(this) { canRequestAds, consentDone ->
                if (canRequestAds) {
                    settingsStore.putBoolean("is_consent_done", consentDone)
                }
                initAdsFlow()
            }
        }
        this.binding?.lottieLoadingAnimation?.playAnimation()
        // Any exception from the connector set-up only prints a stack trace, and the splash
        // carries on.
        try {
            val key: String = getString(R.string.in_app_purchases_key)
            val connector = ic.p_2(this, key)
            connector.e = listOf("5000 PKR")
            connector.f = listOf("annual_sub")
            connector.j = true
            connector.k = true
            connector.e()
            connector.d = this.purchaseListener
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Tapping the button skips the timer and runs the same ad-or-navigate step at once.
        this.binding?.fabNext?.setOnClickListener {
            showAdOrNavigate()
        }

        // Without the "rating" flag, splash_interstitial is reset to false on each launch.
        if (!appService.repository.preferences.getBoolean("rating")) {
            settingsStore.putBoolean("splash_interstitial", false)
        }

    }
    /**
     * Offline or premium users get a 3000 ms wait. Online non-premium users get the 7000 ms wait
     * and an interstitial load once ads are enabled. The native ad is loaded only when no language
     * is set, the user is not premium and consent is stored, and the loaded ad is passed to
     * repository.nativeAd.
     */
    private fun initAdsFlow() {
        if (AnalyticsHelper.isNetworkAvailable(this)) {
            if (!settingsStore.getBoolean("isLanguageSet") && !appService.isPremium() && settingsStore.getBoolean("is_consent_done")) {
                val adId: String = getString(R.string.language_native_ad_id)
                AdsHelper.loadNativeAd(this, adId) { nativeAd ->
                    appService.repository.nativeAd.k(nativeAd as NativeAd)
                }
            }
            if (!appService.isPremium()) {
                scheduleNavigation(splashDelayMillis)
                // Load the splash interstitial once ads become available
                appService.repository.adsEnabled.observe(this, Observer {
                    // False emissions are ignored. The observer is tied to this activity's
                    // lifecycle, so a later true value can still trigger a load.
                    if (!it) {
                        return@Observer
                    }
                    // Consent is checked again at emission time, because the consent callback may
                    // have stored it after the observer was attached.
                    if (settingsStore.getBoolean("is_consent_done")) {
                        val s = getString(R.string.splash_interstitial)
                        AdsHelper.loadInterstitialAd(
                            this,
                            s,
                            OnAdLoaded(this),
                            OnAdFailed(this),
                            OnAdClosed(this)
                        )
                    }
                })
                // Returning here skips the 3000 ms fallback, so only one timer is scheduled.
                return
            }
        }
        scheduleNavigation(3000L)
    }
    /**
     * With a ready interstitial it shows a loading dialog and the ad. Otherwise it cancels the
     * timer and opens the next screen.
     */
    fun showAdOrNavigate() {
        val ad = interstitialAd
        if (ad != null) {
            // Stops the timer from navigating away while the dialog and ad are on screen.
            this.navigationJob?.cancel()
            val inflateView =
                LayoutInflater.from(this).inflate(R.layout.dialog_ad_loading, null, false)
            val id: Int = R.id.dotProgressBar
            val found = ViewBindings.findChildViewById<View>(inflateView, id) as LottieAnimationView?
            val secondId: Int = R.id.llProgressContainer
            val secondFound = ViewBindings.findChildViewById<View>(inflateView, secondId) as LinearLayout?
            if (found == null || secondFound == null) {
                val missingId = inflateView.resources.getResourceName(if (found == null) id else secondId)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            val constraintLayout = inflateView as ConstraintLayout
            // Posted before the dialog is built, but it still runs after the show below because
            // both happen on the main thread and it is delayed by 1000 ms. It dismisses the
            // dialog, then shows the ad only if the activity is still alive.
            Handler(Looper.getMainLooper()).postDelayed({
                LoadingDialog.dialog?.dismiss()
                if (isScreenDestroyed || isFinishing) {
                    return@postDelayed
                }
                ad.show(this)
            }, 1000L)
            // The shared instance is created lazily, and the dialog is shown only when it exists,
            // which always holds after this line.
            if (LoadingDialog.instance == null) {
                LoadingDialog.instance = LoadingDialog()
            }
            val newDialog = Dialog(this)
            LoadingDialog.dialog = newDialog
            newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            LoadingDialog.dialog?.setContentView(constraintLayout)
            LoadingDialog.dialog?.getWindow()?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            LoadingDialog.dialog?.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The dialog cannot be cancelled, so the user cannot dismiss it before the ad appears.
            LoadingDialog.dialog?.setCancelable(false)
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            // Width is 85% of the screen, so a 1080 px wide display gives 918 px. This replaces
            // the MATCH_PARENT width set just above.
            val targetWidth = (displayMetrics.widthPixels * 0.85).toInt()
            LoadingDialog.dialog?.getWindow()?.setLayout(targetWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            LoadingDialog.dialog?.getWindow()?.setBackgroundDrawableResource(android.R.color.transparent)
            if (LoadingDialog.instance != null) {
                LoadingDialog.dialog?.show()
            }
            return
        }

        navigationJob?.cancel()

        // Order matters. A missing language choice sends even premium users to the subscription
        // screen with isLanguage. Otherwise premium or show_time opens MainActivity, and everyone
        // else gets the subscription screen with isSplash.
        val navigationIntent: Intent? = when {
            !this.settingsStore.getBoolean("isLanguageSet") -> {
                Intent(this, SubscriptionActivity::class.java).apply {
                    putExtra("isLanguage", true)
                }
            }
            this.appService.isPremium() -> Intent(this, MainActivity::class.java)
            this.appService.repository.preferences.getBoolean("show_time") -> Intent(this, MainActivity::class.java)
            else -> Intent(this, SubscriptionActivity::class.java).apply {
                putExtra("isSplash", true)
            }
        }

        // Finishing after the start keeps Back from returning to the splash.
        navigationIntent?.let {
            startActivity(it)
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        this.navigationJob?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        this.isScreenDestroyed = true
    }

    override fun onResume() {
        super.onResume()
        this.isScreenDestroyed = false
        // An ad that loaded while the screen was paused is shown on return.
        if (this.interstitialAd != null) {
            showAdOrNavigate()
        } else {
            this.navigationJob?.let {
                // Only a cancelled job is restarted, and always with the full 7000 ms, even if
                // this run first used the 3000 ms path. A job that already completed is left
                // alone.
                if (it.isCancelled) {
                    scheduleNavigation(splashDelayMillis)
                }
            }
        }
    }

    /**
     * The coroutine runs on lifecycleScope, so it is cancelled when the activity is destroyed.
     */
    private fun scheduleNavigation(delay: Long) {
        navigationJob =
            lifecycleScope.launch {
            delay(delay)
            showAdOrNavigate()
        }
    }
    /**
     * Only the fetched-products callback changes state. The other callbacks only log or do
     * nothing.
     */
    private val purchaseListener = object : ic.q {
        override fun d(billingConnector: ic.p_2, billingResult: kc.a_2?) {
        }
        override fun f(skuDetails: List<kc.c_2>) {
        }
        override fun e(purchases: List<kc.d_2>) {
            Log.d("TAG", "onProductsPurchased: ")
        }
        override fun a(purchase: kc.d_2) {
            Log.d("TAG", "onPurchaseAcknowledged: ")
        }
        override fun b(purchase: kc.d_2) {
            Log.d("TAG", "onPurchaseConsumed: ")
        }
        override fun c(productType: jc.a_2, purchases: List<kc.d_2>) {
            // Any owned purchase unlocks premium
            if (purchases.isNotEmpty()) {
                // Written to the repository's preferences, not to settingsStore.
                this@SplashActivity.appService.repository.preferences.putBoolean("premium", true)
                Log.d("TAG", "onPurchasedProductsFetched: ")
            }
        }
    }

}
