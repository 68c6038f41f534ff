/*
 * Runs the home screen. It works out the saved language before any layout is inflated, builds the
 * layout, and attaches click handlers through shared listener classes picked by number. The
 * premium flag in AppRepository's appData decides which ads appear. onCreate, onResume and
 * onDestroy each re-check that flag, and for premium users each clears the cached app-open, home
 * native, exit native, camera and interstitial ads. The one dialog field is shared by the rating
 * dialog and the exit-ad dialog, and a view-model event can dismiss it after a translation
 * succeeds.
 */
package dorrilor.livelocations.streetview.livcams.view.activity

import app.ads.AdManager2
import app.ads.AdPlacement
import app.ads.ObserverCallbackWrapper
import app.ui.dialog.SettingsBottomSheetDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatButton
import androidx.core.graphics.drawable.toDrawable
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.r0_2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.play.core.install.model.AppUpdateType
import app.translate.AppRepository
import f0.updateLocale
import fc.ActivityRunnable
import g.IntentLauncher
import i.AdHostActivity
import i.CompatSettings
import i.DialogParams
import j8.checkInAppUpdate
import j8.loadExitNativeAd
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dorrilor.livelocations.streetview.livcams.R
import me.FirebaseAppHolder
import me.MainActivityBinding
import n3.TranslateItemBinding
import org.koin.android.ext.android.inject
import ads.AppOpenAdManager
import ads.NetworkPrefs as AppPreferences
import ads.ViewUtils
import ads.hideView
import ads.runIfActive
import ads.showGdprForm
import ads.showView
import billing.InAppViewModel
import app.ads2.AdViewHolder
import billing.SubscriptionBillingRepository
import vd.Logger
import app.translate2.MainActivityHandler
import app.translate2.MainActivityCoroutine
import app.translate2.DialogCancelListener
import app.translate2.DialogKeyListener
import app.translate2.MainActivityResultCallback
import app.translate2.MainClickListener
import app.translate2.NativeAdBinder
import app.translate2.NoOpClickListener
import zd.AppOpenAdLoader

/**
 * Ad-hosting home activity; the static isForeground flag in the companion reports whether an
 * instance exists between onCreate and onDestroy.
 */
class MainActivity :
    AdHostActivity() {


    /**
     * Nullable because it is assigned only in onCreate; every later access goes through ?. so
     * callers before that point do nothing.
     */
    @JvmField
    var binding: MainActivityBinding? = null
    /**
     * Registered in onCreate, before the activity reaches STARTED, which registerForActivityResult
     * requires; results go to MainActivityResultCallback with code 0.
     */
    lateinit var activityResultContract: ActivityResultLauncher<Intent>
    /**
     * Makes the translation-success handler act at most once per activity instance; it is never
     * reset.
     */
    var dialogShown = false
    /**
     * Index into appData's language code list, not a language id; it is resolved once in onCreate.
     */
    private var languageIndex: Int? = null
    /**
     * Initialized only when onBackPressed builds the rating dialog, so other code must check
     * ::dialogBinding.isInitialized before relying on it.
     */
    private lateinit var dialogBinding: FirebaseAppHolder
    /**
     * Holds whichever dialog was shown last, rating or exit-ad, so every Later or Cancel button
     * dismisses the current one through this field.
     */
    var dialog: Dialog? = null
    /** The rating dialog opened from the settings sheet is held in the same place. */
    var exitDialog: Dialog? by this::dialog
    /** Set while the exit native ad is being requested. */
    var exitAdLoaded = false
    /**
     * The JVM getter name is changed so it does not clash with the explicit getPreferences()
     * function declared below.
     */
    @get:JvmName("preferencesValue")
    val preferences: AppPreferences by inject()
    @get:JvmName("appRepositoryValue")
    val appRepository: AppRepository by inject()
    private val purchaseManager: InAppViewModel by inject()
    val viewModel: MainActivityViewModel by inject()

    fun getPreferences(): AppPreferences = preferences

    /**
     * Premium users first lose the home native ad and the cached exit ad. A user who has rated
     * always gets the exit-ad dialog, even with a null ad. Otherwise the rating dialog appears
     * only while no exit ad is cached. For example, a non-premium, unrated user with a loaded exit
     * ad sees the ad dialog instead.
     */
    override fun onBackPressed() {
        if (getAppRepository().appData.isUserGaveRating()) {
            if (getAppRepository().appData.getPremium()) {
                if (AdManager2.instance.isAdAvailable(AdPlacement.native_home)) {
                    AdManager2.instance.destroyAd(AdPlacement.native_home)
                }
                getAppRepository().setExitNativeAd(null)
            }
            showExitAdDialog(getAppRepository().appData.getExitNativeAd())
        } else {
            if (getAppRepository().appData.getPremium()) {
                if (AdManager2.instance.isAdAvailable(AdPlacement.native_home)) {
                    AdManager2.instance.destroyAd(AdPlacement.native_home)
                }
                getAppRepository().setExitNativeAd(null)
            }
            if (getAppRepository().appData.getExitNativeAd() == null) {
                // The dialog's content comes from a freshly inflated FirebaseAppHolder, and its
                // cancel behaviour is set through the DialogParams object held in ratingDialog.c.
                val ratingDialog = r0_2(this)
                dialogBinding =
                    FirebaseAppHolder.inflate(LayoutInflater.from(this))
                        .apply {
                            ratingDialog.g(root)
                        }
                (ratingDialog.c as DialogParams).cancelable = true
                val params = ratingDialog.c as DialogParams
                params.onCancelListener = DialogCancelListener(this, 1)
                dialog?.setOnKeyListener(DialogKeyListener(1))
                dialogBinding.bttnLater
                    .setOnClickListener { dialog?.dismiss() }
                dialogBinding.btnExit
                    .setOnClickListener { finishAffinity() }
                // Star changes are routed to the shared result callback with code 1, the same
                // class that handles activity results with code 0.
                dialogBinding.customRatingBar
                    .onStarChangeListener =
                        MainActivityResultCallback(
                            this,
                            1
                        )
                dialog = ratingDialog.d()
                // Showing a dialog for a finishing activity can throw a window-token exception, so
                // show is skipped in that case.
                if (!isFinishing) {
                    dialog = ratingDialog.d()
                    dialog!!.show()
                }
                val displayMetrics = resources.displayMetrics
                val screenWidth = displayMetrics.widthPixels

                val layoutParams = dialog?.window?.attributes
                // Sizes the dialog to 90% of the screen width; on a 1080 px wide screen that is
                // (1080 * 0.9).toInt() = 972 px.
                layoutParams!!.width = (screenWidth * 0.9).toInt()
                dialog?.setCanceledOnTouchOutside(true)
                dialog?.window?.attributes = layoutParams
                dialog?.window!!.apply {
                    // A color drawable of 0 is fully transparent, so only the inflated layout's
                    // own background shows behind the rounded content.
                    setBackgroundDrawable(0.toDrawable())
                    setGravity(Gravity.CENTER)
                }
            } else {
                showExitAdDialog(getAppRepository().appData.getExitNativeAd())
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // A stored value of 0 is replaced by the index of "en" in the code list, and 100 maps to
        // index 0. For example, 0 with "en" at position 3 gives 3, while 7 stays 7.
        languageIndex = AppPreferences(this).getLocalization()

        languageIndex = if (languageIndex == 0) {
            getAppRepository().appData.getAppLanguageCodeList().indexOf("en")
        } else {
            languageIndex
        }

        languageIndex =
            if (languageIndex == 100) {
                0
            } else {
                languageIndex
            }

        // This runs before super.onCreate and before any inflation, so the views are built under
        // the resolved locale.
        val code = getAppRepository().appData.getAppLanguageCodeList()[languageIndex!!]
        updateLocale(this, Locale(code))
        super.onCreate(savedInstanceState)
        // Set before any other setup and cleared first in onDestroy.
        isForeground = true
        println("onCreateCheckkk   MainActiviy")
        CompatSettings.apply()
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        Log.d("PurchaseAcknowledged::", "mainactivity ${purchaseManager.isPremium()}")
        // Opens the billing connection only when it is not ready, so an existing connection is not
        // reconnected.
        if (!purchaseManager.isBillingReady()) {
            (purchaseManager.billingRepository as SubscriptionBillingRepository).connectionManager.connect()
        }
        // Tied to this activity as lifecycle owner, so premium updates stop arriving once it is
        // destroyed.
        getAppRepository().appData.getObservePremium()?.observe(this, ObserverCallbackWrapper(3, MainActivityHandler(this, 8)))

        // The consent form is shown on every launch until the "is_consent_done" preference becomes
        // true; once consent is done, the remote ad config is fetched and the home ads load here.
        if (!getPreferences().getBoolean("is_consent_done")) {
            // AppOpenAdLoader with code 1 is passed as the follow-up to the consent form.
            showGdprForm(
                this,
                AppOpenAdLoader(this, 1),
            )
        } else {
            lifecycleScope.launch(Dispatchers.Main) { MainActivityCoroutine(this@MainActivity, null).invokeSuspend(Unit) }
        }

        // Shows an already-loaded home native ad straight away; nothing is requested here if none
        // is cached.
        if (!getAppRepository().appData.getPremium()) {
            val adManager = AdManager2.instance
            if (adManager.isAdAvailable(AdPlacement.native_home)) {
                Log.e("MonetizationPlanTag", "nativehome show 3")
                adManager.showNativeAd(AdPlacement.native_home, binding?.homeNative)
            }
        }


        // Collection runs on IO, and flowWithLifecycle pauses it while the activity is below
        // STARTED. The UI work inside switches back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getEvent().flowWithLifecycle(lifecycle).collect {
                when (it) {
                    is MainActivityState.Success.TranslationSuccessState -> {
                        withContext(Dispatchers.Main) {
                            if (getAppRepository().appData.isUserGaveRating()) {
                                if (!dialogShown) {
                                    dialogShown = true
                                    // The dialog is dismissed only if it is showing, and only
                                    // after the rating dialog binding has been created at least
                                    // once.
                                    if (::dialogBinding.isInitialized && dialog?.isShowing == true) {
                                        dialog?.dismiss()
                                    }
                                }
                            }
                        }
                    }

                    // Idle events are ignored.
                    MainActivityState.Idle -> Unit
                }
            }
        }

        // A value of 0 selects a flexible in-app update; any other value, including unexpected
        // ones, selects an immediate update.
        val innappupdate = getAppRepository().appData.getAdsSettings().innapp_update_status
        if (innappupdate == 0) {
            Log.d("innapp_update_status", "AppUpdateTypeFLEXIBLE")
            checkInAppUpdate(this, AppUpdateType.FLEXIBLE)
        } else {
            Log.d("innapp_update_status", "AppUpdateTypeIMMEDIATE")
            checkInAppUpdate(this, AppUpdateType.IMMEDIATE)
        }

        Logger.log("main_activity -> onCreate: isPremiumUser: ${getAppRepository().appData.getPremium()}")
        // Drops every cached ad reference and hides the premium button and home ad for premium
        // users; the same cleanup runs again in onResume and onDestroy.
        if (getAppRepository().appData.getPremium()) {
            AppOpenAdManager.appOpenAd = null
            binding?.btnPremium?.hideView()
            binding?.homeNative?.hideView()
            if (AdManager2.instance.isAdAvailable(AdPlacement.native_home)) {
                AdManager2.instance.destroyAd(AdPlacement.native_home)
            }
            getAppRepository().setExitNativeAd(null)
            getAppRepository().appData.setCameraIntAd(null)
            getAppRepository().setInterstitialAd(null)
        } else {
            binding?.btnPremium?.showView()
        }
        // Each button gets the same listener class, and the number chooses the action; codes 1 to
        // 12 are also used for the screen buttons further down.
        binding?.run {
            btnSetting?.setOnClickListener(MainClickListener(this@MainActivity, 0))
            btnPremium?.setOnClickListener(MainClickListener(this@MainActivity, 6))
            btnOpenFavourites?.setOnClickListener(MainClickListener(this@MainActivity, 7))
        }

        // Preload the background drawable into Glide's cache
        Glide.with(this)
            .load(R.drawable.bg)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
            .preload()

        getAppBar()?.hide()

        // Requests the exit native ad only when the user is not premium, none is cached yet, and
        // the remote config for EXIT_NATIVE_AD exists with isAdShow set; the result goes to
        // MainActivityHandler with code 1.
        if (!getAppRepository().appData.getPremium() && getAppRepository().appData.getExitNativeAd() == null) {
            val adConfig = AdPlacement.EXIT_NATIVE_AD.adConfig.fetchAdConfigFromRemote("EXIT_NATIVE_AD")
            if (adConfig != null && adConfig.isAdShow) {
                loadExitNativeAd(this, MainActivityHandler(this, 1))
            }
        }

        activityResultContract = registerForActivityResult(IntentLauncher(), MainActivityResultCallback(this, 0))

        // The menu image gets a listener that does nothing.
        binding?.imgMenu?.setOnClickListener(NoOpClickListener())
        binding?.imgMic?.setOnClickListener(MainClickListener(this, 8))
        binding?.txtEnterText?.setOnClickListener(MainClickListener(this, 9))
        binding?.mainLanguageLayout?.setOnClickListener(MainClickListener(this, 10))
        binding?.mainLanguageLayout2?.setOnClickListener(MainClickListener(this, 11))
        binding?.startConversationConstraint?.setOnClickListener(MainClickListener(this, 12))
        binding?.cameraConstraint?.setOnClickListener(MainClickListener(this, 1))
        binding?.dictionaryConstraint?.setOnClickListener(MainClickListener(this, 2))
        binding?.phraseConstraint?.setOnClickListener(MainClickListener(this, 3))
        binding?.wordConstraint?.setOnClickListener(MainClickListener(this, 4))
        binding?.imgSwap?.setOnClickListener(MainClickListener(this, 5))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * isForeground is cleared first, and views are detached only after super.onDestroy has run.
     */
    override fun onDestroy() {
        isForeground = false
        if (getAppRepository().appData.getPremium()) {
            AppOpenAdManager.appOpenAd = null
            binding?.btnPremium?.hideView()
            binding?.shimmerHomeNative?.visibility = View.GONE
            binding?.homeNative?.hideView()
            if (AdManager2.instance.isAdAvailable(AdPlacement.native_home)) {
                AdManager2.instance.destroyAd(AdPlacement.native_home)
            }
            getAppRepository().setExitNativeAd(null)
            getAppRepository().appData.setCameraIntAd(null)
            getAppRepository().setInterstitialAd(null)
        }
        super.onDestroy()
        binding?.root?.removeAllViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            // Opens the settings sheet with an empty fragment tag.
            item.itemId == R.id.btnSetting -> {
                val settingsBottomSheet = SettingsBottomSheetDialog()
                settingsBottomSheet.show(supportFragmentManager, "")
                true
            }

            // Runs the handler with code 10 through runIfActive.
            item.itemId == R.id.btnPro -> {
                runIfActive(MainActivityHandler(this, 10))
                true
            }

            item.itemId == R.id.btnPro -> {
                runIfActive(MainActivityHandler(this, 11))
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }



    override fun onPause() {
        super.onPause()
    }

    /**
     * Re-checks the premium flag on every resume, not just at creation. Then it reloads both
     * language ids from shared preferences and refreshes their labels.
     */
    override fun onResume() {
        super.onResume()
        Logger.log("main_activity -> onResume: isPremiumUser: ${getAppRepository().appData.getPremium()}")
        if (getAppRepository().appData.getPremium()) {
            AppOpenAdManager.appOpenAd = null
            binding?.btnPremium?.hideView()
            binding?.shimmerHomeNative?.visibility = View.GONE
            binding?.homeNative?.hideView()
            if (AdManager2.instance.isAdAvailable(AdPlacement.native_home)) {
                AdManager2.instance.destroyAd(AdPlacement.native_home)
            }
            getAppRepository().setExitNativeAd(null)
            getAppRepository().appData.setCameraIntAd(null)
            getAppRepository().setInterstitialAd(null)
        } else {
            binding?.btnPremium?.showView()
        }
        // The current field values are the defaults, so on a first run with nothing stored the ids
        // stay 78 and 19.
        toLanguage = getPreferences().sharedPreferences.getInt("convertT", toLanguage)
        fromLanguage = getPreferences().sharedPreferences.getInt("convertF", fromLanguage)
        updateToLanguageLabel()
        updateFromLanguageLabel()
        // Runs ActivityRunnable with code 10 on the main thread 500 ms after resume.
        Handler(Looper.getMainLooper()).postDelayed(ActivityRunnable(this, 10), 500)
    }

    fun getAppRepository(): AppRepository = appRepository

    fun loadNativeAd(adId: String, onLoaded: (Any?) -> Unit, name: String) {
        // Delegates loading to ViewUtils; onLoaded receives whatever that call delivers as an
        // untyped value.
        ViewUtils.loadNativeAd(this, adId, onLoaded, name)
    }

    /**
     * Builds and shows the exit confirmation dialog, binding exitNativeAd into it for non-premium
     * users; exitNativeAd may be null.
     */
    fun showExitAdDialog(exitNativeAd: NativeAd?) {

        // Uses the same 0-to-"en" and 100-to-0 mapping as onCreate, so this dialog inflates with
        // the same language as the screen.
        var localeIndex = getPreferences().getLocalization()
        if (localeIndex == 0) {
            localeIndex = getAppRepository().appData.getAppLanguageCodeList().indexOf("en")
        }
        val languageIndex1 = if (localeIndex == 100) 0 else localeIndex

        // Inflates through the Context returned by updateLocale, not through this activity
        // directly.
        val exitView: View = LayoutInflater.from(
            updateLocale(this, Locale(getAppRepository().appData.getAppLanguageCodeList()[languageIndex1]))
        ).inflate(R.layout.dialog_with_ad_exit, null, false)
        val dialogWithADExitBinding: TranslateItemBinding = TranslateItemBinding.bind(exitView)
        val builder = r0_2(this)
        (dialogWithADExitBinding.btnExit as AppCompatButton).setOnClickListener {
            // Clears the cached exit ad for non-premium users before closing the whole task.
            if (!getAppRepository().appData.getPremium()) {
                getAppRepository().setExitNativeAd(null)
            }
            finishAffinity()
        }
        (dialogWithADExitBinding.btnCancel as AppCompatButton).setOnClickListener { dialog?.dismiss() }
        dialog?.setOnKeyListener(DialogKeyListener(0))
        builder.g(
            dialogWithADExitBinding.root
        )
        (builder.c as DialogParams).cancelable = true
        val params = builder.c as DialogParams
        params.onCancelListener = DialogCancelListener(this, 0)
        // The dialog is built and shown only while the activity is not finishing, for the same
        // reason as in onBackPressed.
        if (!isFinishing) {
            dialog = builder.d()
            dialog!!.show()
        }
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val layoutParams = dialog?.window?.attributes
        // The same 90% width rule as the rating dialog; all calls here are null-safe, so they do
        // nothing when no dialog exists.
        layoutParams?.width = (screenWidth * 0.9).toInt()
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.attributes = layoutParams
        val window: Window? = dialog?.window
        window?.apply {
            setBackgroundDrawable(0.toDrawable())
            setGravity(Gravity.CENTER)
        }

        // Ad views are bound only for non-premium users, through runIfActive with both
        // NativeAdView roots from the included ad layout.
        if (getAppRepository().appData.getPremium().not()) {
            val adViewHolder: AdViewHolder =
                dialogWithADExitBinding.includedLayoutAd as AdViewHolder
            val item: NativeAdView = adViewHolder.root as NativeAdView
            val itemExit: NativeAdView = adViewHolder.adView as NativeAdView
            runIfActive(
                NativeAdBinder(
                    item,
                    exitNativeAd,
                    itemExit
                )
            )
        }
    }

    @JvmField
    var displayMode : Int = 1
    /**
     * Language ids for getLanguageNameById, not positions in the code list; onResume reloads them
     * from the "convertF" and "convertT" preferences.
     */
    @JvmField
    var fromLanguage: Int = 19
    @JvmField
    var toLanguage: Int = 78

    /**
     * Sets the source-language label from fromLanguage; it has no effect before the binding
     * exists.
     */
    fun updateFromLanguageLabel() {
        binding?.txtMaiFrom?.let {
            it.text = getAppRepository().appData.getLanguageNameById(fromLanguage)
        }
    }

    /**
     * Sets the target-language label from toLanguage; it has no effect before the binding exists.
     */
    fun updateToLanguageLabel() {
        binding?.txtMaiTo?.let {
            it.text = getAppRepository().appData.getLanguageNameById(toLanguage)
        }
    }

    companion object {
        /**
         * Static, so it is shared by all instances and reflects the most recent onCreate or
         * onDestroy call.
         */
        @JvmField
        var isForeground: Boolean = false
    }
}
