/*
 * Runs the launch screen: it shows either a first-run Get Started panel or a consent form, and
 * when online, non-premium and consented it loads a splash banner, an interstitial and a language
 * native ad before choosing the next activity. Control goes from onCreate into
 * processConsentAndAds, then initViews and loadSplashBanner. Ad results come back through helper
 * objects built with a numeric code, which call the forwarding methods and companion functions
 * here. The flags isSplashAdShowing, isFullScreenLoading, isFullScreenLoaded and isPaused gate
 * each step, and the FirstTimeDisplayed preference and the Get Started panel's visibility hold
 * back navigation until the user accepts; navigateAfterSplash picks the destination and finishes
 * this activity.
 */
package dorrilor.livelocations.streetview.livcams.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.view.Window
import androidx.lifecycle.lifecycleScope
import app.ads.AdLogger
import app.ads.AdManager2
import app.ads.AdPlacement
import i.AdHostActivity
import i.CompatSettings
import app.dispatch.ClickDispatcher
import app.logging.DebugLog
import ads.ViewUtils
import callbacks.LambdaCallback
import app.translate.TranslateViewModel
import app.translate2.SplashAdCallbacks
import app.translate2.AdEventLogger
import app.translate2.StartScreenAdHandler
import app.translate2.StartScreenConsentLambda
import app.translate2.StartScreenTask
import ads.NetworkPrefs
import ads.hideView
import ads.isNetworkConnected
import ads.runIfActive
import ads.showGdprForm
import billing.InAppViewModel
import billing.SubscriptionBillingRepository
import com.hm.admanagerx.AdConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.databinding.ActivitySplashBinding
import org.koin.android.ext.android.inject
import vd.z_2

@SuppressLint("CustomSplashScreen")
class StartScreenActivity : AdHostActivity() {

    /**
     * Passed to DebugLog.tag when the splash interstitial is dismissed.
     */
    val logTag = "SplashAdTag"
    val billingLogTag = "Billing-> Splash"
    /**
     * Null until onCreate inflates the layout; every use goes through safe calls, so a callback
     * that arrives with no binding changes no views.
     */
    var binding: ActivitySplashBinding? = null

    /**
     * Set true in onPause and onDestroy and false in onResume; it blocks premium navigation in
     * navigateAfterSplash and the automatic navigation in onFullScreenAdLoaded.
     */
    var isPaused  = false
    var isStarted = false
    var isReadyToNavigate = false
    /**
     * Cancelled by scheduleTimeout, onPause and onDestroy; in this class it is only ever cleared,
     * while the loadingJob alias lets other code set it.
     */
    var firstJob: Job? = null
    /**
     * Holds the single pending 11-second timeout; scheduleTimeout replaces it, and onPause cancels
     * it without scheduling it again.
     */
    var splashJob: Job? = null
    val splashAdConfig = AdPlacement.SplashLanguageInterstitial
    var pendingAdConfig: AdPlacement? = null

    /**
     * While true, loadFullScreenAd does nothing and proceedToNextScreen will not navigate;
     * onSplashAdDismissed resets it.
     */
    var isSplashAdShowing = false

    /**
     * Set by onFullScreenAdLoaded and cleared on dismiss; other code reads it as shouldShowAd.
     */
    var isFullScreenLoaded = false

    /**
     * Set before a load request starts, so a second loadFullScreenAd call during the load only
     * re-arms the timeout instead of starting another load.
     */
    var isFullScreenLoading = false

    /**
     * Koin resolves these three lazily on first access.
     */
    val preferences: NetworkPrefs by inject()
    val userData: TranslateViewModel by inject()
    val billingManager: InAppViewModel by inject()

    // The start-screen helpers (app.translate2) reach these members under these names.
    var isAdOnDisplay: Boolean by this::isSplashAdShowing
    /**
     * The property-reference delegate sends every read and write straight to the named backing
     * property, so the two names always hold the same value.
     */
    var isSplashAdLoading: Boolean by this::isFullScreenLoading
    var splashAdPlacement: AdPlacement? by this::pendingAdConfig
    var loadingJob: Job? by this::firstJob
    /**
     * Computed on every read; it always returns the fixed SplashLanguageInterstitial placement.
     */
    val languageAdPlacement: AdPlacement get() = splashAdConfig
    val shouldShowAd: Boolean get() = isFullScreenLoaded
    /** Cleared once the splash ad has failed or shown. */
    var isSplashAdAllowed = true
    var isBannerShown = false
    var isBannerFailed = false

    fun getAppPreferences(): NetworkPrefs = preferences
    fun getMainViewModel(): TranslateViewModel = userData
    /**
     * Both names lead to navigateToNextScreen, which still checks the Get Started panel and the
     * FirstTimeDisplayed flag.
     */
    fun proceedFromSplash() = navigateToNextScreen()
    fun showAdAndProceed() = navigateToNextScreen()
    /**
     * Shows nothing by itself; it posts StartScreenTask with code 5 to run 100 ms later.
     */
    fun showSplashFullScreenAd() = scheduleDelayedCheck()
    fun onSplashAdLoaded() = onFullScreenAdLoaded()
    fun refreshStartScreen() = continueToNextScreen()

    /**
     * The offline and premium paths: leaves for the next screen without waiting for a banner, once
     * the first-time screen has been accepted and while no splash ad is on screen.
     */
    fun proceedToNextScreen() {
        // A null binding gives null != VISIBLE, so the panel check passes when no layout exists.
        if (!isFinishing && !isDestroyed && !isSplashAdShowing &&
            binding?.layoutGetStarted?.visibility != View.VISIBLE && preferences.readFlag("FirstTimeDisplayed")) {
            navigateAfterSplash(this)
        }
    }


    companion object{
        val defaultIndex = 0

        fun loadSplashAd(activity: StartScreenActivity, adPlacement: AdPlacement) = loadFullScreenAd(activity, adPlacement)
        fun launchNextScreen(activity: StartScreenActivity) = navigateAfterSplash(activity)
        fun onSplashAdClosed(activity: StartScreenActivity) = onSplashAdDismissed(activity)
        fun continueStartup(activity: StartScreenActivity) = activity.continueToNextScreen()

        /**
         * Outcomes, in order: if an ad is on screen, nothing happens; if a load is running, the
         * timeout is re-armed with code 3; if the ad is already ready, onFullScreenAdLoaded runs
         * at once; otherwise, online, non-premium and consented, an 11-second timeout is armed and
         * the load starts. Offline, premium or unconsented calls arm no timeout, so this function
         * alone leads to no navigation.
         */
        fun loadFullScreenAd(activity: StartScreenActivity, adPlacement: AdPlacement) {
            // Readiness is read once on entry and drives the branch taken below.
            val isAdLoaded = AdManager2.isAdReady(adPlacement)
            Log.e("MonetizationPlanTag", "fun: callInterVsAppOpenExperiment isAdLoaded:" + isAdLoaded+ " adManagerConfig:"+adPlacement)
            if (!activity.isSplashAdShowing) {
                if (!activity.isFullScreenLoading) {
                    if (!isAdLoaded) {
                        if (activity.isNetworkConnected() && !activity.userData.repository.getPremium() && activity.preferences.readFlag(
                                "is_consent_done")) {
                            Log.d("MonetizationPlanTag", "loadFullScreen: loadFullScreen")
                            if (activity.preferences.readFlag("is_consent_done")) {
                                // The timeout is armed first; scheduleTimeout also cancels
                                // firstJob and any earlier timeout, so only this one can fire.
                                activity.scheduleTimeout(SplashAdCallbacks(activity,0))
                                // With this flag set, the next call takes the re-arm branch
                                // instead of requesting a second load.
                                activity.isFullScreenLoading = true
                                activity.runIfActive(LambdaCallback(9, activity, adPlacement))
                            }
                        }
                    } else {
                        // A ready ad skips loading and can navigate at once if the user has
                        // accepted and the screen is not paused.
                        activity.onFullScreenAdLoaded()
                        Log.d("MonetizationPlanTag", "loadFullScreen: isAdLoaded true")
                    }
                } else {
                    activity.scheduleTimeout(SplashAdCallbacks(activity,3))
                }
            }
        }


        /**
         * Clearing all three ad flags lets a later loadFullScreenAd call start fresh; is_splash
         * becomes true here after onCreate had set it false.
         */
        fun onSplashAdDismissed(activity: StartScreenActivity) {
            Log.e("MonetizationPlanTag", "splash full screen onAdDismiss")
            // After finish or destroy, the flags and preferences stay as they were and no handler
            // runs.
            if(!activity.isFinishing && !activity.isDestroyed) {
                activity.isSplashAdShowing = false
                activity.isFullScreenLoaded = false
                activity.isFullScreenLoading = false
                DebugLog.tag(activity.logTag)
                DebugLog.i("splash_interstitial on closed")
                activity.preferences.setBoolean("is_splash", true)
                activity.runIfActive(StartScreenAdHandler(activity, 8))
            }
        }

        /**
         * Before choosing a destination it marks the user as returning, preloads both splash
         * interstitials and calls showAd for both open-app placements. Language not set: premium
         * goes to AppLanguageActivity; otherwise a first subscription offer when online, else the
         * language screen when an ad is available, else MainActivity. Language set: premium goes
         * to MainActivity unless paused, non-premium gets the first subscription offer online, and
         * everyone else gets MainActivity.
         */
        fun navigateAfterSplash(activity: StartScreenActivity) {
            activity.preferences.setBoolean("ReturningTimeUser", true)
            AdManager2.preloadAd(AdPlacement.SPLASH_FirstInterstitial)
            AdManager2.preloadAd(AdPlacement.SPLASH_ReturningInterstitial)
            // Use the placement registered in AdManager2 when there is one
            val firstOpenApp = AdManager2.adsMap["SPLASH_FirstOpenApp"]?.adConfigManager
                ?: AdPlacement.SPLASH_FirstOpenApp
            AdManager2.showAd(firstOpenApp)
            val returningOpenApp = AdManager2.adsMap["SPLASH_ReturningOpenApp"]?.adConfigManager
                ?: AdPlacement.SPLASH_ReturningOpenApp
            AdManager2.showAd(returningOpenApp)


            if (!activity.preferences.readFlag("isLanguageSet")) {
                Log.e("MonetizationPlanTag", "splash navigation: isLanguageSet false")
                if (activity.userData.repository.getPremium()) {
                    activity.startActivity(Intent(activity, AppLanguageActivity::class.java))
                    activity.finish()
                }else {
                    if (!activity.userData.repository.getPremiumShownTime()) {
                        if (activity.isNetworkConnected()) {
                            // 24*60*60*1000 = 86,400,000 is computed as an Int, which fits, and
                            // then widened; with currentTime 1,000,000 the stored targetTime is
                            // 87,400,000.
                            val minutesInMillis = (24 * 60 * 60 * 1000).toLong()
                            val currentTime = System.currentTimeMillis()
                            val targetTime = currentTime + minutesInMillis
                            val saveValue = activity.getSharedPreferences("Subscription", Context.MODE_PRIVATE)
                            val editor = saveValue.edit()
                            editor.putLong("Subscription", targetTime)
                            // apply commits the edit in memory at once and writes it to disk in
                            // the background, before the new activity starts.
                            editor.apply()
                            val message = Intent(activity, SubscriptionActivity::class.java)
                            message.putExtra("isLanguage", true)
                            activity.startActivity(message)
                            activity.finish()
                        } else {
                            // Either a ready language interstitial or an already loaded language
                            // native ad is enough to open the language screen; with neither, the
                            // user goes to MainActivity.
                            if (AdManager2.isInterstitialReady(AdPlacement.SplashLanguageInterstitial) ||
                                activity.userData.repository.getLanguageNativeAd().value != null) {
                                activity.startActivity(Intent(activity, AppLanguageActivity::class.java))
                                activity.finish()
                            } else {
                                activity.startActivity(Intent(activity, MainActivity::class.java))
                                activity.finish()
                            }
                        }
                    } else{
                        if (AdManager2.isInterstitialReady(AdPlacement.SplashLanguageInterstitial) ||
                            activity.userData.repository.getLanguageNativeAd().value != null) {
                            activity.startActivity(Intent(activity, AppLanguageActivity::class.java))
                            activity.finish()
                        } else {
                            activity.startActivity(Intent(activity, MainActivity::class.java))
                            activity.finish()
                        }
                    }
                }
            }
            else if (activity.userData.repository.getPremium()) {
                Log.e("MonetizationPlanTag", "splash navigation: premium user, isPause:"+activity.isPaused)
                // A paused premium user is not navigated here, and the activity stays open.
                if (!activity.isPaused){
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                    activity.finish()
                }
            }
            else {
                if(!activity.userData.repository.getPremiumShownTime()) {
                    Log.e("MonetizationPlanTag", "splash navigation: Subscription is not shown before")
                    if (activity.userData.repository.getPremium()) {
                        activity.startActivity(Intent(activity, MainActivity::class.java))
                        activity.finish()
                    } else {
                        if (activity.isNetworkConnected()) {
                            val minutesInMillis = (24 * 60 * 60 * 1000).toLong()
                            val currentTime = System.currentTimeMillis()
                            val targetTime = currentTime + minutesInMillis
                            val saveValue = activity.getSharedPreferences("Subscription", Context.MODE_PRIVATE)
                            val editor = saveValue.edit()
                            editor.putLong("Subscription", targetTime)
                            editor.apply()
                            val message = Intent(activity, SubscriptionActivity::class.java)
                            // isSplash marks the subscription screen opened from the language-set
                            // path.
                            message.putExtra("isSplash", true)
                            activity.startActivity(message)
                            activity.finish()
                        } else {
                            activity.startActivity(Intent(activity, MainActivity::class.java))
                            activity.finish()
                        }
                    }
                }else if(activity.userData.repository.getPremiumShownTime()) {
                    Log.e("MonetizationPlanTag", "splash navigation: Subscription has shown before")
                    if (activity.userData.repository.getPremium()) {
                        activity.startActivity(Intent(activity, MainActivity::class.java))
                        activity.finish()
                    } else {
                        activity.startActivity(Intent(activity, MainActivity::class.java))
                        activity.finish()
                    }
                }else {
                    Log.e("MonetizationPlanTag", "splash navigation: else case")
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                    activity.finish()
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android requires window features to be requested before any content is set, so this runs
        // ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        CompatSettings.apply()
        super.onCreate(savedInstanceState)
        AdConfig.adConfigs = null
        // Stays false until the splash interstitial is dismissed, which sets it true.
        preferences.setBoolean("is_splash", false)
        // Inflate the layout using the ViewBinding reference
        val splashBinding = ActivitySplashBinding.inflate(layoutInflater)
        binding = splashBinding
        setContentView(splashBinding.root)

        binding?.blackScreen?.hideView()

        // The casts here and below need billingManager.repository to be a
        // SubscriptionBillingRepository; any other type throws ClassCastException.
        if (billingManager.isBillingReady()) {
            (billingManager.repository as SubscriptionBillingRepository).client.refresh()
        }

        z_2.s("Billing splash: "+AdLogger.getBillingStatus(this)+", "+billingManager.isPremium()+", "+(billingManager.repository as SubscriptionBillingRepository).client.isConnected)

        Log.d(billingLogTag,"Billing splash: "+AdLogger.getBillingStatus(this)+", "+billingManager.isPremium()+", "+(billingManager.repository as SubscriptionBillingRepository).client.isConnected)
        Log.d("MonetizationPlanTag", "loadFullScreen: on craete:, $isFullScreenLoaded")

        // Close a second launcher instance started on top of an existing task
        try {
            // A non-root instance launched with MAIN and LAUNCHER means the launcher opened a
            // second copy over an existing task; finishing it and returning skips all ad and
            // consent setup. Exceptions from this check are swallowed, and setup then goes on.
            if (!isTaskRoot && intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                Intent.ACTION_MAIN == intent.action) {
                finish()
                return
            }
        } catch (e: Exception) {

        }
        // Tied to the lifecycle scope, so the sync is cancelled if the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            userData.fetchAndSyncUserRatingStatus()
        }

        binding?.let { startBinding ->
            with(startBinding) {
                btnGetStarted.setOnClickListener(ClickDispatcher(2, this@StartScreenActivity, startBinding))

                // Returning users: processConsentAndAds may set the panel to GONE and the next
                // line sets it to INVISIBLE, which keeps it non-VISIBLE either way, so the
                // navigation checks pass.
                if (preferences.readFlag("FirstTimeDisplayed")) {
                    Log.e("MonetizationPlanTag", "FirstTimeDisplayed  ")
                    processConsentAndAds()
                    layoutGetStarted.visibility = View.INVISIBLE
                    concentLoading.visibility = View.GONE
                    lottieLoadingAnimation.visibility = View.VISIBLE
                    lottieLoadingAnimation.playAnimation()

                } else {
                    Log.e("MonetizationPlanTag", "FirstTimeDisplayed not ")
                    val htmlText = resources.getString(R.string.agree_policy_link)
                    // The two-argument fromHtml exists only from API 24; older devices use the
                    // one-argument form. LinkMovementMethod makes the policy links tappable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        textView110.text = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY)
                    } else {
                        textView110.text = Html.fromHtml(htmlText)
                    }
                    textView110.movementMethod = LinkMovementMethod.getInstance()
                    // Online first runs hide the panel behind the consent loader until the consent
                    // flow decides; offline first runs show the panel at once.
                    if (isNetworkConnected()) {
                        Log.e("MonetizationPlanTag", "isInternetAvailable ")
                        layoutGetStarted.visibility = View.GONE
                        concentLoading.visibility = View.VISIBLE

                    } else {
                        layoutGetStarted.visibility = View.VISIBLE
                        lottieLoadingAnimation.visibility = View.INVISIBLE
                        Log.e("MonetizationPlanTag", "isInternetAvailable not: ")
                    }
                    processConsentAndAds()
                }
            }
        }
    }
    /**
     * The splash banner is destroyed before super.onDestroy, and isPaused is set so that no later
     * premium navigation starts an activity from a destroyed screen.
     */
    override fun onDestroy() {
        val bannerPlacement = AdPlacement.SPLASH_BANNER_REFRESH_AD
        if (AdManager2.isAdLoaded2(bannerPlacement)) {
            AdManager2.destroyAd(bannerPlacement)
        }
        super.onDestroy()
        Log.e("MonetizationPlanTag", "splash: onDestroy ")
        pendingAdConfig = null
        isPaused = true
        firstJob?.cancel()
        firstJob = null
        splashJob?.cancel()
        splashJob = null
        binding?.root?.removeAllViews()
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log.e("MonetizationPlanTag", "splash: onDetachedFromWindow")
        // Also runs on detach, so views are removed even when onDestroy never arrives.
        binding?.root?.removeAllViews()
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        // Both jobs are cancelled but not cleared; onResume does not restart them here and instead
        // runs handler code 9.
        firstJob?.cancel()
        splashJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        isPaused  = false
        runIfActive(StartScreenAdHandler(this,9))
    }

    /**
     * Returns while the Get Started panel is visible or the user has not accepted; a null binding
     * passes the panel check.
     */
    fun continueToNextScreen() {
        if (!isFinishing && !isDestroyed) {
            if (binding?.layoutGetStarted?.visibility == View.VISIBLE) {
                return
            }
            if (!preferences.readFlag("FirstTimeDisplayed")) {
                return
            }
            runIfActive(StartScreenAdHandler(this,11))
        }
    }

    /**
     * Runs on the main thread through lifecycleScope; onTimeout fires 11,000 ms after the last
     * call unless a pause, destroy or newer call cancels it first.
     */
    fun scheduleTimeout(onTimeout: () -> Unit) {
        firstJob?.cancel()
        splashJob?.cancel()
        splashJob = lifecycleScope.launch {
            delay(11000L)
            onTimeout()
        }
    }

    /**
     * Online, non-premium and consented, it loads the banner and fetches remote config with
     * handler code 4; a premium user online gets StartScreenTask 6 after 3,000 ms, and offline
     * gets StartScreenTask 7 after 3,000 ms.
     */
    fun initViews() {
        Log.e("MonetizationPlanTag", "initViews isInternetAvailable:"+isNetworkConnected())
        if (isNetworkConnected()) {
            if (!userData.repository.getPremium()) {
                if (preferences.readFlag("is_consent_done")) {
                    loadSplashBanner()
                   AdManager2.fetchRemoteConfig(StartScreenAdHandler(this,4))
                }
            } else {
                // The no-argument Handler is bound to the calling thread's looper.
                Handler().postDelayed(StartScreenTask(this,6), 3000)
            }


            if (!preferences.readFlag("isLanguageSet")) {
                if (!userData.repository.getPremium()) {
                    if (preferences.readFlag("is_consent_done")) {
                        // The native ad is requested only when none is loaded, none is loading,
                        // remote config exists and allows it; the loading flag is set first so
                        // that a repeated initViews does not start a second request.
                        if (userData.repository.getLanguageNativeAd().value == null) {
                            if (!userData.repository.getLangaugeNativeLoading()) {
                                val adConfig: AdConfig? = AdPlacement.LANGUAGE_SPLASH_NATIVE_AD.adConfig.fetchAdConfigFromRemote("LANGUAGE_SPLASH_NATIVE_AD")
                                if (adConfig != null) {
                                    if (adConfig.isAdShow) {
                                        userData.repository.setLangaugeNativeLoading(true)
                                        ViewUtils.loadNativeAd(
                                            this,
                                            getString(R.string.language_native_ad_id),
                                            StartScreenAdHandler(this,5),
                                            "LanguageNativeAd"
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {

            Handler().postDelayed(StartScreenTask(this,7), 3000)
        }
    }
    /**
     * Works only while the banner container is GONE; a null binding gives null == GONE, which is
     * false, so nothing happens. A banner already loaded is shown in the container instead of
     * being requested again.
     */
    fun loadSplashBanner() {

        if (isNetworkConnected()) {
            if (!userData.repository.getPremium()) {
                if (preferences.readFlag("is_consent_done")) {
                    if (binding?.splashBanner?.visibility == View.GONE) {
                        val bannerPlacement = AdPlacement.SPLASH_BANNER_REFRESH_AD
                        if (bannerPlacement.adConfig.isAdShow) {
                            if (!AdManager2.isAdLoaded2(bannerPlacement)) {
                                AdManager2.loadSplashBanner(
                                    this,
                                    bannerPlacement,
                                    binding?.splashBanner,
                                    SplashAdCallbacks(this,4),
                                    StartScreenAdHandler(this,6),
                                    SplashAdCallbacks(this,5),
                                    AdEventLogger.splashBannerClicked,
                                    SplashAdCallbacks(this,6)
                                )
                            } else {
                                Log.e("MonetizationPlanTag", "splash banner loaded")
                                AdManager2.showNativeAd(
                                    bannerPlacement,
                                    binding?.splashBanner
                                )
                            }
                        }
                    }
                }
            }

        }
    }

    fun navigateToNextScreen() {
        Log.e("MonetizationPlanTag", "navigateToNextScreen")
        if (!isFinishing && !isDestroyed) {
            // A null binding passes this check, and the hand-off goes to handler code 7.
            if (binding?.layoutGetStarted?.visibility != View.VISIBLE) {
                if (!preferences.readFlag("FirstTimeDisplayed")) {
                    return
                }
                runIfActive(StartScreenAdHandler(this,7))
            }
        }
    }

    /**
     * Navigation follows only when the user has accepted and the screen is not paused; otherwise
     * the loaded flag just waits, readable as shouldShowAd.
     */
    fun onFullScreenAdLoaded() {
        isFullScreenLoading = false
        isFullScreenLoaded = true
        Log.d("MonetizationPlanTag", "loadFullScreen: onAdLoaded")
        if (preferences.readFlag("FirstTimeDisplayed") && !isPaused) {
            navigateToNextScreen()
        }
    }


    /**
     * Does nothing without a binding. Online and non-premium: with consent it sets the panel for
     * returning or first-run users and calls initViews; without consent it shows the loader and
     * the GDPR form. Offline or premium users get StartScreenTask 4 after 1,000 ms.
     */
    fun processConsentAndAds() {
        Log.e("MonetizationPlanTag", "processConcentInitAds: ")
        val splashBinding = binding
        if (splashBinding != null) {
            if (isNetworkConnected() && !userData.repository.getPremium()) {
                val isConsentDone = preferences.readFlag("is_consent_done")
                if (isConsentDone) {
                    if (preferences.readFlag("FirstTimeDisplayed")) {
                        splashBinding.layoutGetStarted.visibility = View.GONE
                    } else {
                        // First-run users with consent already done see the panel again, which
                        // undoes the GONE set in onCreate.
                        splashBinding.layoutGetStarted.visibility = View.VISIBLE
                        splashBinding.concentLoading.visibility = View.GONE
                    }
                    initViews()
                } else {
                    Log.e("MonetizationPlanTag", "CONSENT IS NOT YET DONE")
                    splashBinding.layoutGetStarted.visibility = View.GONE
                    splashBinding.lottieLoadingAnimation.visibility = View.GONE
                    splashBinding.concentLoading.visibility = View.VISIBLE
                    showGdprForm(this@StartScreenActivity, StartScreenConsentLambda(this, splashBinding))
                }
                binding?.lottieLoadingAnimation?.playAnimation()
                // Users who have not rated get splash_interstitial reset to false on each online,
                // non-premium pass.
                if (!userData.repository.isUserGaveRating()) {
                    preferences.setBoolean("splash_interstitial", false)
                }
            } else {
                val timerThread = Handler()
                timerThread.postDelayed(StartScreenTask(this,4), 1000)
            }
        }
    }

    fun scheduleDelayedCheck() {
        // Posting on the main looper runs the task on the UI thread whatever thread calls this.
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.postDelayed(StartScreenTask(this,5), 100)
    }
}
