/*
 * Runs the text translation screen: it reads source text from several launch extras, translates it
 * through TranslateViewModel, and lets the user swap, copy, share, speak, dictate and pick
 * languages. onCreate applies the stored app locale, resets per-screen preference flags, starts
 * loading two interstitials, fills the input and language ids from the intent, and wires the click
 * targets, the result observer and two activity-result launchers. fromLanguageId and toLanguageId
 * are the state shared by the labels, translation, speech and swap. checkTranslationAdCount keeps
 * a persisted translation counter and starts the ad coroutine once it passes the remote adCount.
 * onBackPressed chooses between the back interstitial, routing to another screen and a rating
 * dialog gated by stored flags.
 */
package dorrilor.livelocations.streetview.livcams.view.activity

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognizerIntent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import i.AdHostActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.hm.admanagerx.AdConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.model.TranslateModel
import app.ads.AdManager2
import app.ads.AdPlacement
import app.ads.ObserverCallbackWrapper
import yd.InterstitialAdLoader
import ads.AppOpenAdManager
import ads.NetworkPrefs
import ads.animateHalfRotation
import ads.hideKeyboard
import ads.isNetworkConnected
import ads.logFirebaseEvent
import ads.runIfActive
import compat.ReceiverCompat
import databinding.ActivityTranslateAllBinding
import dialogbinding.DialogAppRatingBinding
import app.dispatch.ClickDispatcher
import f0.LocaleUtils
import receiver.CloseReceiver
import com.google.android.material.snackbar.Snackbar
import app.translate2.ActivityResultHandler
import app.translate2.AdEventLogger
import app.translate2.DialogCancelListener
import app.translate2.SearchTextWatcher
import app.translate2.ActivityActionI
import app.translate2.ActivityActionY
import app.translate2.ActivityActionZ
import app.translate2.TextTranslateAdAction
import app.translate2.textTranslateAdCoroutine
import app.translate2.TextTranslateClickListener
import app.translate2.TextTranslateCoroutine
import app.translate2.TextTranslateRunnable
import app.translate2.TranslateCallback
import app.util.MiscUtils
import app.translate.TranslateViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar
import java.util.Locale

class TextTranslateActivity : AdHostActivity(), View.OnClickListener {
    companion object {
        const val DEFAULT_CODE = 0

        // Counts translations and shows the interstitial once the remote ad count is exceeded
        fun checkTranslationAdCount(translateActivity: TextTranslateActivity) {
            // A null remote config makes the whole method a no-op: the counter is not read or
            // written and "is_translate_show" is left as it is.
            val translateAdModel: AdConfig? =
                AdPlacement.Text_Translation_Interstitial.adConfig.fetchAdConfigFromRemote(
                    "Text_Translation_Interstitial"
                )

            translateAdModel?.let { adConfig ->
                Log.e("MonetizationPlanTag", "onCreate: 55  " + AppOpenAdManager.adPending)
                // Premium users, or a pending app-open ad, skip counting entirely and only clear
                // "is_translate_show".
                if (!translateActivity.viewModel.repository.getPremium() && !AppOpenAdManager.adPending) {
                    translateActivity.translationCount =
                        translateActivity.preferences.prefs.getInt(
                            "TEXT_TRANSLATION_COUNT", 1
                        )
                    // The stored counter starts at 1 and is only raised while it is at most
                    // adCount, so it stops one above adCount until an ad is shown. With adCount 3,
                    // successive calls store 2, 3 and then 4, and the third call is the first to
                    // pass the check below.
                    if (translateActivity.translationCount <= adConfig.adCount) {
                        translateActivity.translationCount++
                        translateActivity.preferences.setInt(
                            "TEXT_TRANSLATION_COUNT",
                            translateActivity.translationCount
                        )
                    }
                    // An ad is only shown when the repository already holds a loaded translation
                    // interstitial. Otherwise the counter stays above adCount, so the next call
                    // that finds an ad loaded shows it straight away.
                    if (translateActivity.viewModel.repository.getTranslationInt().value != null) {
                        Log.e("TAG", "onCreate: 34434343  " + translateActivity.translationCount)
                        // The counter goes back to 1 before the ad starts, so the next cycle
                        // counts from the beginning even if showing fails.
                        if (translateActivity.translationCount > adConfig.adCount) {
                            translateActivity.translationCount = 1
                            translateActivity.preferences.setInt(
                                "TEXT_TRANSLATION_COUNT",
                                translateActivity.translationCount
                            )
                            if (!translateActivity.viewModel.repository.getPremium()) {
                                // The loading overlay is made visible before the coroutine is
                                // launched. onBackPressed ignores back presses while it is
                                // visible.
                                translateActivity.binding?.AdsLoadingLayout?.visibility = View.VISIBLE
                                translateActivity.lifecycleScope.launch {
                                    textTranslateAdCoroutine(translateActivity)
                                }
                            }
                        }
                    } else {
                        // No loaded ad: a reload is only attempted when the repository marks the
                        // previous load as failed, and "is_translate_show" is cleared.
                        Log.e("TAG", "Ad Failed onCreate: 343534  ")
                        if (translateActivity.viewModel.repository.isFailed()) {
                            translateActivity.loadTranslateInterstitial()
                        }
                        translateActivity.preferences.setBoolean("is_translate_show", false)
                    }

                } else {
                    translateActivity.preferences.setBoolean("is_translate_show", false)

                }
            }
        }

        /**
         * Switches the source field between unlimited growth and an eight-line box that scrolls
         * internally. Both modes keep WRAP_CONTENT height; only maxLines and the scrollbar differ.
         */
        fun setInputExpanded(activity: TextTranslateActivity, isExpanded: Boolean) {
            activity.binding?.apply {

                edtFrom.apply {
                    if (isExpanded) {
                        maxLines = Int.MAX_VALUE // Unlimited lines for expansion
                        layoutParams.height =
                            ViewGroup.LayoutParams.WRAP_CONTENT // Adjust height based on content
                        isVerticalScrollBarEnabled = false // Hide scrollbar
                    } else {
                        // Apply fixed size and enable internal scrolling
                        maxLines = 8 // Fixed maxLines for internal scrolling
                        layoutParams.height =
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        isVerticalScrollBarEnabled = true // Allow scrolling
                    }
                }
            }
        }
    }

    /**
     * Ids into the repository's language list, turned into codes and names through
     * getLanguageCode, getLanguageNameById and getSpeechRecognitionCodeById. onCreate replaces
     * these defaults from intent extras, a TranslateModel match or the "convertF"/"convertT"
     * preferences.
     */
    var fromLanguageId = 19
    var toLanguageId = 78
    /**
     * Set just before LanguageSelectionActivity is launched, so it records which side, source or
     * target, the shared launcher was opened for.
     */
    var pickingFromLanguage = false
    var translationModelId = 0L
    /**
     * A single launcher, registered in onCreate, serves both language selection and speech
     * recognition.
     */
    private lateinit var activityResultContract: ActivityResultLauncher<Intent>
    var rateDialog: AlertDialog? = null
    var fromHistory = false

    val preferences: NetworkPrefs by lazy { NetworkPrefs(this) }
    val viewModel: TranslateViewModel by viewModel()
    /**
     * Assigned only inside showRatingDialog. Reading it before the first dialog is shown throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialogBinding: DialogAppRatingBinding
    var binding: ActivityTranslateAllBinding? = null
    var translationFlag = false
    /**
     * Mirrors the "TEXT_TRANSLATION_COUNT" preference. It is private, but the companion object may
     * still read and write it because it sits inside the class.
     */
    private var translationCount = 1
    private lateinit var closeReceiver: CloseReceiver


    /**
     * Each call inflates a fresh binding and replaces rateDialog, so only the newest dialog is
     * kept for dismissal in onDestroy.
     */
    private fun showRatingDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        dialogBinding = DialogAppRatingBinding.inflate(LayoutInflater.from(this))
        builder.setView(dialogBinding.root)

        builder.setOnCancelListener(
            DialogCancelListener(
                this,
                3
            )
        )

        dialogBinding.ratingBar.setOnRatingBarChangeListener(
            ActivityResultHandler(
                this,
                0
            )
        )
        rateDialog = builder.create()
        rateDialog?.show()
    }

    /**
     * Loads the back-press interstitial only when every gate passes: a network connection, a
     * non-null remote config with isAdShow, a non-premium user and no cached back ad. The loading
     * flag is also checked.
     */
    private fun loadBackInterstitial() {
        if (isNetworkConnected()) {
            AdPlacement.TEXT_TRANSLATION_BP_Interstitial.adConfig.fetchAdConfigFromRemote(
                AdPlacement.TEXT_TRANSLATION_BP_Interstitial.name
            )?.let { adRemoteInter ->
                if (adRemoteInter.isAdShow && !viewModel.repository.getPremium() && viewModel.repository.getInterstitialBackAd() == null) {
                    if (!viewModel.repository.isLoadingAlready()) {
                        // The flag is set before the load starts, so a later call made while this
                        // load is pending returns without starting a second load.
                        viewModel.repository.setLoadingAlready(true)
                        logFirebaseEvent("Loading BPInt Ad", "Loading BPInt Ad")
                        InterstitialAdLoader.load(
                            this,
                            getString(R.string.inter_text_translation_bp),
                            TranslateCallback(this, 1),
                            TextTranslateAdAction(this, 3),
                            TextTranslateAdAction(this, 4),
                            "text_translation_bp"
                        )
                    }
                }
            }
        }
    }

    /**
     * Also called from checkTranslationAdCount after a failed load. The failed flag is cleared
     * whenever the remote gate passes, even when no new load starts because an ad is already held
     * or loading.
     */
    fun loadTranslateInterstitial() {
        if (isNetworkConnected()) {
            val adRemoteTextTranslateInter =
                AdPlacement.Text_Translation_Interstitial.adConfig.fetchAdConfigFromRemote("Text_Translation_Interstitial")
            Log.e(
                "TAG",
                "loadAd: 123456789  adRemoteTextTranslateInter    " + adRemoteTextTranslateInter?.isAdShow + " "
            )
            if (!viewModel.repository.getPremium() && adRemoteTextTranslateInter != null && adRemoteTextTranslateInter.isAdShow) {
                viewModel.repository.setFailed(false)
                Log.e("TAG", "loadAd: 43456545 ")
                // A load is only started when no translation interstitial is held and none is in
                // flight, so repeated calls keep at most one load active.
                if (viewModel.repository.getTranslationInt().value == null && !viewModel.repository.getTextIntLoading()) {
                    viewModel.repository.setTextIntLoading(true)
                    InterstitialAdLoader.load(
                        this,
                        getString(R.string.translate_interstitial_ad_id),
                        TranslateCallback(this, 0),
                        TextTranslateAdAction(this, 1),
                        TextTranslateAdAction(this, 2),
                        "translate_interstitial"
                    )
                }
            }
        }
    }

    // Function to translate the text using ViewModel
    private fun translateText() {
        // The result is not returned here. It arrives through resultLiveData, which onCreate
        // observes.
        val isNetworkAv = isNetworkConnected()
        if (isNetworkAv) {

            viewModel.translate(
                binding?.edtFrom?.text?.trim().toString(),
                viewModel.repository.getLanguageCode(fromLanguageId),
                viewModel.repository.getLanguageCode(toLanguageId)
            )
        } else {
            Snackbar.make(binding!!.root, "Internet no available", Snackbar.LENGTH_SHORT).show()
        }

    }

    // Update the label for the "from" language
    fun updateFromLanguageLabel() {
        // Both label updaters must run after any change to the language ids, as onCreate and the
        // swap handler do, or the labels show stale names.
        binding?.txtTranslateFrom?.text =
            viewModel.repository.getLanguageNameById(fromLanguageId)
    }

    // Update the label for the "to" language
    fun updateToLanguageLabel() {
        binding?.txtTranslateTo?.text =
            viewModel.repository.getLanguageNameById(toLanguageId)
    }

    /**
     * Routes toolbar up navigation through the same back logic, including the ad and rating
     * checks.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onBackPressed() {

        // While the ad-loading overlay is up, back is swallowed so the screen cannot close mid-ad.
        if (binding?.AdsLoadingLayout?.visibility == View.VISIBLE) {
            // Do nothing if loader is visible
            return
        }
        // Dropping the cached back ad for premium users makes the branch below fall through to
        // plain navigation.
        if (viewModel.repository.getPremium()) {
            viewModel.repository.setInterstitialBackAd(null)
        }
        // Check if you need to show the ad
        if (!preferences.readFlag("is_translate_show")) {
            // When a back ad exists it is shown and nothing else happens here. Navigation after
            // the ad is left to its callbacks.
            viewModel.repository.getInterstitialBackAd()?.let { adRequest ->
                adRequest.show(this)

            } ?: run {
                // If ad is not available, handle based on the intent
                when {
                    // Text that came from the camera scan returns to ScanCameraActivity. CLEAR_TOP
                    // reuses an instance already in the task and finishes the activities above it,
                    // including this one.
                    intent.hasExtra("extractedText") -> {
                        startActivity(
                            Intent(this, ScanCameraActivity::class.java).setFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            )
                        )
                    }
                    // When this screen is the task root, as when opened from another app's text
                    // selection, MainActivity is started before finishing, so back does not leave
                    // the app.
                    isTaskRoot -> {
                        startActivity(
                            Intent(
                                this,
                                MainActivity::class.java
                            )
                        )
                        finish()
                    }
                    else -> {
                        super.onBackPressed()
                    }
                }
            }
        } else {
            // Handle case when the translation ad was already shown
            when {
                intent.hasExtra("extractedText") -> {
                    startActivity(
                        Intent(this, ScanCameraActivity::class.java).setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        )
                    )
                }
                isTaskRoot -> {
                    startActivity(
                        Intent(
                            this,
                            MainActivity::class.java
                        )
                    )
                    finish()
                }
                else -> {
                    // The rating prompt is skipped for users who already rated and when
                    // "translate_interstitial" is set. It is also skipped when the last prompt was
                    // too recent.
                    if (viewModel.repository.isUserGaveRating()) {
                        super.onBackPressed()
                    } else {
                        if (!preferences.readFlag("translate_interstitial")) {
                            // First prompt: the time is stored in "rating_date" and the dialog is
                            // shown without calling super, so the activity stays open behind it.
                            if (!preferences.readFlag("first_time")) {
                                preferences.setBoolean("first_time", true)
                                preferences.prefs.edit().putLong(
                                    "rating_date",
                                    Calendar.getInstance().timeInMillis
                                ).apply()

                                showRatingDialog()
                            } else {
                                val savedTime = preferences.prefs.getLong("rating_date", 0)
                                val secondTime = Calendar.getInstance().timeInMillis
                                val difference = secondTime - savedTime
                                // Elapsed milliseconds become whole days and are then reduced
                                // modulo 7. For example, 2 days gives 2 and re-prompts, resetting
                                // "rating_date", while under one day gives 0 and goes back
                                // normally.
                                val dateDifferenceInDays = (difference
                                        / (1000 * 60 * 60 * 24)
                                        % 7)

                                Log.d("TAG", "dateDifferenceInDays: $dateDifferenceInDays")
                                if (dateDifferenceInDays >= 1) {
                                    preferences.prefs.edit().putLong(
                                        "rating_date",
                                        Calendar.getInstance().timeInMillis
                                    ).apply()
                                    showRatingDialog()
                                } else {
                                    super.onBackPressed()
                                }
                            }
                        } else {
                            super.onBackPressed()
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature has to come before any content is set, and the locale is applied
        // before super.onCreate and inflation so the layout is built under it.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val appLanguageKey = NetworkPrefs(this).localization
        // A stored value of 0 means look up "en" in the app language list. If "en" is absent,
        // indexOf gives -1 and the list lookup below throws.
        val i = if (appLanguageKey == 0) viewModel.repository.getAppLanguageCodeList().indexOf(
            "en"
        ) else appLanguageKey

        var position = i
        // A stored value of 100 is mapped to index 0. Any other value is used directly as the list
        // index.
        if (i == 100) {
            position = 0
        }
        val selectedLanguageCode = viewModel.repository.getAppLanguageCodeList()[position]
        LocaleUtils.applyLocale(this, Locale(selectedLanguageCode)) // Set locale for app
        super.onCreate(savedInstanceState)

        preferences.readFlag("is_splash")

        // Log screen view to Firebase
        logFirebaseEvent(
            "text_translation_screen",
            "text translation screen"
        )

        binding = ActivityTranslateAllBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // The coroutine runs on the IO dispatcher, so any view work inside it has to switch back
        // to the main thread.
        lifecycleScope.launch(
            Dispatchers.IO,
            block = TextTranslateCoroutine(
                this
            )
        )


        fromHistory =
            intent.getBooleanExtra("fromHistory", false)

        // Register close receiver
        closeReceiver = CloseReceiver(
            this,
            6
        )
        // The receiver listens for the "CloseActivity" action. On SDK 33 and above registration
        // goes through ReceiverCompat, and older versions use the plain registerReceiver.
        val filter = IntentFilter("CloseActivity")
        if (Build.VERSION.SDK_INT >= 33) {
            ReceiverCompat.register(this, closeReceiver, filter)
        } else {
            registerReceiver(closeReceiver, filter)
        }

        // Reset per-session flags
        preferences.setBoolean("translate_interstitial", false)
        // These flags are reset on every creation, so values written by an earlier instance do not
        // carry over into this screen's ad and rating decisions.
        preferences.setBoolean("is_translate_show", false)
        preferences.setBoolean("is_ad_show", false)
        preferences.setBoolean("isTextRatingShow", false)

        // Load ads
        loadBackInterstitial()
        // Both interstitials start loading up front so they may be ready by the first translation
        // or back press.
        loadTranslateInterstitial()

        // The first non-null source wins: the app's own "key_text_to_be_translated" extra, then
        // EXTRA_PROCESS_TEXT, then EXTRA_TEXT.
        val processText =
            intent.getStringExtra("key_text_to_be_translated") ?: intent.getCharSequenceExtra(
                Intent.EXTRA_PROCESS_TEXT
            )?.toString() ?: intent.getCharSequenceExtra(Intent.EXTRA_TEXT)?.toString()

        if (processText != null) {
            logFirebaseEvent("outer_selection", "called")
            binding?.edtFrom?.setText(processText)
        }
        // Fill the input and languages from the launching intent
        when {
            // Only the first matching branch runs, in the order "text", "translationModel",
            // "extractedText". Its setText replaces any text set from the process-text extras
            // above.
            intent.hasExtra("text") -> {
                val intentText = intent.getStringExtra("text")
                binding?.edtFrom?.setText(intentText)

                // Retrieve language IDs from intent
                fromLanguageId = intent.getIntExtra("mainFrom", fromLanguageId)
                toLanguageId = intent.getIntExtra("mainTo", toLanguageId)
                updateFromLanguageLabel()
                updateToLanguageLabel()
            }

            intent.hasExtra("translationModel") -> {
                val translationModel =
                    intent.getSerializableExtra("translationModel") as TranslateModel

                println("translationModelCheckk: ${translationModel.isFavorite}")
                if (translationModel.isFavorite) {
                    binding?.btnFav?.setImageResource(R.drawable.ic_fav_item_selected)
                    binding?.btnFav?.isSelected = true
                } else {
                    binding?.btnFav?.isSelected = false
                    binding?.btnFav?.setImageResource(R.drawable.ic_fav_item)
                }

                // Language codes from the saved model are matched against codeForSpeech. With no
                // match an id keeps its previous value, and with several matches the last one
                // wins.
                translationModelId = translationModel.id.toLong()
                val setExpandedLanguage = viewModel.repository.getLanguageList()
                for (model in setExpandedLanguage) {
                    if (model.codeForSpeech == translationModel.codeFrom) {
                        fromLanguageId = model.id
                    }
                    if (model.codeForSpeech == translationModel.codeTo) {
                        toLanguageId = model.id
                    }
                }

                binding?.edtFrom?.setText(translationModel.primaryText)
                binding?.translateLayout?.isVisible = true
                binding?.txtTranslateT?.text = translationModel.secondaryText
                updateFromLanguageLabel()
                updateToLanguageLabel()
            }

            intent.hasExtra("extractedText") -> {
                // Retrieve language IDs from intent
                toLanguageId = intent.getIntExtra("to", toLanguageId)
                fromLanguageId = intent.getIntExtra("from", fromLanguageId)
                val intentText = intent.getStringExtra("extractedText")?.trim().toString()
                binding?.edtFrom?.setText(intentText)

                // Update labels based on retrieved language IDs
                updateFromLanguageLabel()
                updateToLanguageLabel()
                binding?.fabTranslateClear?.visibility = View.VISIBLE

            }

            else -> {

                // Check if launched as a service and log the event
                if (intent.hasExtra("isService") && intent.getBooleanExtra("isService", false)) {
                    logFirebaseEvent(
                        "user_open_notification",
                        "enter in application"
                    )
                }

                // Restore the last used languages
                toLanguageId = preferences.prefs.getInt("convertT", toLanguageId)
                fromLanguageId = preferences.prefs.getInt("convertF", fromLanguageId)

                // Focus the input and show the keyboard
                binding?.apply {
                    edtFrom.requestFocus()
                    val imm = edtFrom.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                }

                updateFromLanguageLabel()
                updateToLanguageLabel()
            }
        }

        // Activity-result launchers must be registered before the activity is started, which is
        // why both are created in onCreate rather than on click.
        val historyResultLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                ActivityResultHandler(this, 1)
            )
        binding?.btnHistory?.setOnClickListener(
            ClickDispatcher(
                3,
                this,
                historyResultLauncher
            )
        )
        binding?.btnFav?.setOnClickListener(
            TextTranslateClickListener(
                this,
                0
            )
        )
        binding?.imageView7?.setOnClickListener(
            TextTranslateClickListener(
                this,
                1
            )
        )

        // Translation results from translateText arrive here, on this activity's lifecycle,
        // through the wrapped callback.
        viewModel.resultLiveData().observe(
            this,
            ObserverCallbackWrapper(
                7,
                TranslateCallback(this, 10)
            )
        )
        binding?.txtTranslateTo?.setOnClickListener(this)
        binding?.fabTranslateClear?.setOnClickListener(this)
        binding?.txtTranslateFrom?.setOnClickListener(this)
        binding?.mainLanguageLayout?.setOnClickListener(this)
        binding?.mainLanguageLayout2?.setOnClickListener(this)
        binding?.fabTranslateCopyT?.setOnClickListener(this)
        binding?.fabTranslateDeleteT?.setOnClickListener(this)
        binding?.fabTranslateShareT?.setOnClickListener(this)
        binding?.fabTranslateMic?.setOnClickListener(this)
        binding?.fabTranslate?.setOnClickListener(this)
        binding?.fabTranslateSpeakF?.setOnClickListener(this)


        binding?.fabTranslateSpeakT?.setOnClickListener(
            TextTranslateClickListener(
                this,
                2
            )
        )
        binding?.speakeLottieTwo?.setOnClickListener(
            TextTranslateClickListener(
                this,
                3
            )
        )
        binding?.speakeLottieOne?.setOnClickListener(this)
        binding?.imgSwap?.setOnClickListener(this)
        binding?.edtFrom?.addTextChangedListener(
            SearchTextWatcher(
                this
            )
        )
        // Initialize the activity result handler
        activityResultContract = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(this, 2)
        )

        // The runnable is posted to the main looper 500 ms after creation. onResume posts a
        // different variant with the same delay.
        val handler = Handler(Looper.getMainLooper())
        // Runs after a 500ms delay
        handler.postDelayed(TextTranslateRunnable(this, 1), 500)


    }

    /**
     * Handles every view that registered this activity as its listener. The favourite button,
     * imageView7, fabTranslateSpeakT and speakeLottieTwo use TextTranslateClickListener instead.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.fabTranslate -> {
                val isNetworkAv = isNetworkConnected()

                if (isNetworkAv) {

                    // A new translation resets the favourite button to unselected and clears the
                    // button text while the loading indicator shows.
                    if (binding?.edtFrom?.text?.trim().toString().isNotEmpty()) {
                        binding?.btnFav?.setImageResource(R.drawable.ic_fav_item)
                        binding?.btnFav?.isSelected = false
                        binding?.fabTranslate?.text = ""
                        binding?.btnLoadingResults?.isVisible = true

                        hideKeyboard()
                        translateText()
                    } else {
                        Toast.makeText(
                            applicationContext,
                            getString(R.string.no_text_found),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                } else {
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.please_connect_to_the_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Without a network the handler returns early, so the source field keeps
                    // focus. With empty text it still reaches clearFocus.
                    return
                }

                binding?.edtFrom?.clearFocus()

            }

            R.id.imgSwap -> {
                animateHalfRotation(
                    this,
                    binding?.imgSwap,
                    AdEventLogger.defaultAdEvent11
                )
                // Speech is stopped before the swap, so audio in the old language does not keep
                // playing against the new labels.
                viewModel.stopSpeaking()

                val temp = toLanguageId
                toLanguageId = fromLanguageId
                fromLanguageId = temp
                updateFromLanguageLabel()
                updateToLanguageLabel()
                val fromEdt = binding?.edtFrom?.text?.trim().toString()
                val toEdt = binding?.txtTranslateT?.text?.trim().toString()
                // Both fields filled: their texts trade places. Only the source filled: it is
                // cleared, leaving no source text for the new language. An empty source leaves
                // both fields untouched.
                if (fromEdt.isNotEmpty() && toEdt.isNotEmpty()) {
                    binding?.edtFrom?.setText(toEdt)
                    binding?.txtTranslateT?.text = fromEdt

                } else if (fromEdt.isNotEmpty()) {
                    binding?.edtFrom?.setText("")

                }
            }

            R.id.fabTranslateClear -> {
                binding?.edtFrom?.setText("")
                binding?.txtTranslateT?.text = ""
                binding?.translateLayout?.isVisible = false
                viewModel.stopSpeaking()

            }

            R.id.txtTranslateFrom, R.id.mainLanguageLayout -> {
                pickingFromLanguage = true

                val intent = Intent(this, LanguageSelectionActivity::class.java)
                // The current id is passed as "model" so the picker can start from the current
                // selection.
                intent.putExtra(
                    "model", fromLanguageId
                )
                println("sendingData:  fromLanguageId: $fromLanguageId") // Log the language ID
                activityResultContract.launch(intent)
            }

            R.id.txtTranslateTo, R.id.mainLanguageLayout2 -> {
                pickingFromLanguage = false

                val intent = Intent(this, LanguageSelectionActivity::class.java)

                println("sendingData:  toLanguageId: $toLanguageId") // Log the language ID
                intent.putExtra(
                    "model", toLanguageId
                )
                activityResultContract.launch(intent)
            }

            R.id.fabTranslateShareT -> {

                val textToShare = binding?.txtTranslateT?.text?.trim().toString()
                if (textToShare.isNotEmpty()) {
                    try {
                        val shareIntent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            // The subject is the app label resource. Failures while building or
                            // starting the chooser are caught and shown as a toast.
                            val subject: String = this@TextTranslateActivity.resources.getString(
                                this@TextTranslateActivity.applicationInfo.labelRes
                            )
                            putExtra(Intent.EXTRA_SUBJECT, subject)
                            putExtra(Intent.EXTRA_TEXT, textToShare)
                        }
                        startActivity(
                            Intent.createChooser(
                                shareIntent,
                                "Share via"
                            )
                        )
                    } catch (e: Exception) {
                        Toast.makeText(
                            applicationContext,
                            "No App found to share",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            }

            R.id.fabTranslateDeleteT -> {
                binding?.txtTranslateT?.text = ""
                binding?.translateLayout?.isVisible = false
                viewModel.stopSpeaking()


            }

            R.id.fabTranslateMic -> {
                // Dictation uses the recognition code of the source language. Its result comes
                // back through the same launcher as language selection.
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    .apply {
                        putExtra(
                            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                        )
                        putExtra(
                            RecognizerIntent.EXTRA_LANGUAGE,
                            viewModel.repository.getSpeechRecognitionCodeById(
                                fromLanguageId
                            )
                        )
                    }
                try {
                    activityResultContract.launch(intent)
                } catch (e: Exception) {
                    // A launch failure, such as no activity able to handle speech recognition, is
                    // shown in a snackbar instead of crashing.
                    Snackbar.make(binding!!.root, e.message!!, Snackbar.LENGTH_SHORT).show()
                }
            }

            R.id.fabTranslateCopyT -> {
                val textToCopy = binding?.txtTranslateT?.text?.trim().toString()
                if (textToCopy.isNotEmpty()) {
                    MiscUtils.copyToClipboard(this, textToCopy)
                    Toast.makeText(
                        applicationContext,
                        "Copied to clipboard",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            R.id.speakeLottieOne -> {
                // Any current speech is stopped before ActivityActionY runs on the main
                // dispatcher.
                viewModel.stopSpeaking()
                lifecycleScope.launch(Dispatchers.Main) {
                    ActivityActionY(this@TextTranslateActivity, null).invoke(this, null)
                }
            }

            R.id.fabTranslateSpeakF -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    ActivityActionZ(this@TextTranslateActivity, null).invoke(this, null)
                }

                // A null binding also counts as "not false", so it takes the stop path rather than
                // starting speech. ActivityActionZ is launched on every press, before this
                // check.
                if (binding?.fabTranslateSpeakF?.isSelected != false) {
                    println("VoiceSpeacking StoppingSpeakingNow")

                    viewModel.stopSpeaking()
                    lifecycleScope.launch(Dispatchers.Main) {
                        ActivityActionI(this@TextTranslateActivity, null).invoke(this, null)
                    }
                } else {
                    println("VoiceSpeacking StartingSpeakingNow")

                    // The source text is spoken with the source language's recognition code, and
                    // two TextTranslateAdAction callbacks are handed to viewModel.speak. Empty
                    // text only shows a toast.
                    val editTextString = binding?.edtFrom?.text?.trim().toString()
                    if (editTextString.isNotEmpty()) {
                        viewModel.speak(
                            viewModel.repository.getSpeechRecognitionCodeById(
                                fromLanguageId
                            ), editTextString,
                            TextTranslateAdAction(
                                this,
                                7
                            ),
                            TextTranslateAdAction(
                                this,
                                8
                            )
                        )
                    } else {
                        Toast.makeText(
                            applicationContext,
                            getString(R.string.no_text_found),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // If the translate top banner placement has a loaded ad, AdManager2 shows it before this
        // screen is torn down.
        if (AdManager2.isAdLoaded2(AdPlacement.TRANSLATE_TOP_BANNER_AD)) {
            AdManager2.showAd(AdPlacement.TRANSLATE_TOP_BANNER_AD)
        }
        super.onDestroy()
        // A dialog still showing is dismissed, so its window does not outlive the destroyed
        // activity.
        rateDialog?.takeIf { it.isShowing }?.dismiss()
        rateDialog = null
        println("onDestroyCheck:TextTranslateActivity")
        // Any exception from unregistering is swallowed, so teardown continues even if the
        // receiver is not registered.
        try {
            unregisterReceiver(closeReceiver)

        } catch (_: Exception) {

        }
        if (binding != null) {
            binding?.root?.removeAllViews()
        }
    }

    /**
     * Leaving the screen hides the keyboard, runs the callback only if the activity is still
     * active, and stops speech so it does not continue in the background.
     */
    override fun onPause() {
        super.onPause()
        hideKeyboard()
        runIfActive(
            TranslateCallback(this, 15)
        )
        viewModel.stopSpeaking()
    }


    override fun onResume() {
        super.onResume()
        // Each resume posts a fresh runnable 500 ms later on the main looper, separate from the
        // one posted in onCreate.
        val handler = Handler(Looper.getMainLooper())
        // Runs after a 500ms delay
        handler.postDelayed(TextTranslateRunnable(this, 0), 500)
    }


}
