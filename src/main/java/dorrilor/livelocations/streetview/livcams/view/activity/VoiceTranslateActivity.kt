/*
 * Runs a two-sided voice translation chat screen. Each side's microphone button opens the system
 * speech recognizer in that side's language, and the first match is sent to the view model for
 * translation in the matching direction. Message lists and translation results come back through
 * LiveData observers into a ChatAdapter. Language ids are read from preferences in onCreate and
 * saved again when swapped. Pausing stops the view model, the expiry timer and the connectivity
 * receiver, and resuming restarts them; back navigation and onDestroy go through ad placements,
 * which a repository premium flag skips.
 */
package dorrilor.livelocations.streetview.livcams.view.activity

import app.callbacks.NoArgAction
import app.ads.AdManager2
import app.ads.AdPlacement
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager.CONNECTIVITY_ACTION
import android.os.Bundle
import android.os.Handler
import android.speech.RecognizerIntent
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.translate2.TranslateActivityCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import i.AdHostActivity
import camera.ChatBinding
import app.translation2.ChatAdapter
import app.translation2.ChatListCallbacks
import com.hm.admanagerx.AdConfig
import app.ads2.AdInterstitialHandler
import dorrilor.livelocations.streetview.livcams.R
import f0.LocaleUtils
import network.ConnectivityReceiver
import com.google.android.material.snackbar.Snackbar
import app.translate.TranslateViewModel
import ads.NetworkPrefs
import ads.isNetworkConnected
import ads.logFirebaseEvent
import ads.runIfActive
import ads.showView
import app.util.MiscUtils
import app.translate2.VoiceExpiryTimer
import java.util.Locale

class VoiceTranslateActivity : AdHostActivity(), ChatListCallbacks {
    /**
     * Runs the whole onBackPressed flow first (which may finish the activity or start another
     * screen), then returns whatever the base class reports.
     */
    override fun handleBackNavigation(): Boolean {
        onBackPressed()
        return super.handleBackNavigation()
    }

    /**
     * Requested in onCreate and shown from onBackPressed when the back-press interstitial
     * placement reports it is ready.
     */
    private val adHelper = AdInterstitialHandler(15)

    lateinit var binding: ChatBinding

    var chatAdapter: ChatAdapter? = null

    var adLoaderFirst: NoArgAction? = null

    var adLoaderSecond: NoArgAction? = null

    var expTimer: VoiceExpiryTimer? = null

    val viewModel: TranslateViewModel by viewModel()

    /**
     * Fallback ids only: onCreate replaces them with any stored convertF/convertT values and then
     * with any stored voiceFrom/voiceTo values.
     */
    var fromLanguageId = 19
    var toLanguageId = 78

    val prefs: NetworkPrefs by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetworkPrefs(this) }

    var connectivityReceiver: ConnectivityReceiver? = null

    var speechLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Set by the microphone button just before recognition starts, and read later in the speech
     * result callback to choose both the translation direction and whether fromText or toText gets
     * the utterance.
     */
    var useFromLanguage = false

    /**
     * Language names handed back by the selector dialog; the swap button exchanges them together
     * with the ids.
     */
    internal var textFrom = ""
    internal var textTo = ""

    /**
     * Passes true, so the banner loads even when the chat list is still empty.
     */
    val bannerRefreshAction: () -> Unit = { loadBannerAdInner(true) }

    /**
     * Restarts the expiry countdown, which cancels any running timer first.
     */
    val timerRestartAction: () -> Unit = { startExpCountDownTimer() }

    var nativeAdRetry: (() -> Unit)? = null
    var bannerAdRetry: (() -> Unit)? = null
    var onExpBannerFailed: (() -> Unit)? = null
    var onBannerFailed: (() -> Unit)? = null
    var isTranslateOwn = false

    // The recognised utterance of each side, read back when its translation arrives
    var fromText = ""
    var toText = ""

    // Shows the conversation instead of the empty placeholder (or the reverse)
    fun showChatList(show: Boolean) {
        binding.noChatAvailable.visibility = if (show) View.GONE else View.VISIBLE
    }

    /**
     * The first matching branch wins. Premium users just finish. Otherwise a ready back-press
     * interstitial is shown and the activity stays open. A task-root activity opens MainActivity.
     * Online users go to the subscription screen, and offline users finish.
     */
    public override fun onBackPressed() {

        when {
            viewModel.repository.getPremium() -> runIfActive { finish() }

            AdManager2.isInterstitialReady(AdPlacement.Backpress_Interstitial) -> {
                adHelper.showInterstitial(viewModel.repository.getPremium(), this)
            }

            isTaskRoot -> {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }

            isNetworkConnected() -> {
                if (!viewModel.repository.getPremium()) {
                    val subsIntent = Intent(this, SubscriptionActivity::class.java)
                    // NEW_TASK together with CLEAR_TASK starts the subscription screen in a fresh
                    // task, and finishAffinity then closes this activity's task, so back from
                    // there cannot return here.
                    subsIntent.flags =
                        (Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    subsIntent.putExtra("heading_screen", true)
                    startActivity(subsIntent)
                    finishAffinity()
                } else {
                    runIfActive { finish() }
                }
            }

            else -> runIfActive { finish() }
        }
    }

    var adShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Stored value 0 is treated as unset and replaced by the index of "en" in the app language
        // list. A stored 100, or an "en" index of 100, becomes 0. The locale must be applied
        // before super.onCreate and inflation so the layout resolves strings in that language.
        var localizationId = NetworkPrefs(this).getLocalization()
        if (localizationId == 0) {
            localizationId = viewModel.repository.getAppLanguageCodeList().indexOf("en")
        }
        if (localizationId == 100) {
            localizationId = 0
        }
        LocaleUtils.applyLocale(
            this,
            Locale(
                viewModel.repository.getAppLanguageCodeList().get(localizationId),
            ),
        )
        super.onCreate(savedInstanceState)
        // Inflated by hand so that each required child can be checked before ChatBinding is built.
        val view = layoutInflater.inflate(R.layout.activity_voice_translate_new, null, false)

        // Looks up a required child view and fails with its resource name when it is missing
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T =
            MiscUtils.findViewByIdRecursive(id, view) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val adBottomLayout = requireChild<FrameLayout>(R.id.adBottomLayout)
        val adTopLayout = requireChild<FrameLayout>(R.id.adTopLayout)
        val btnBack = requireChild<ImageView>(R.id.btnBack)
        val btnFromRecording = requireChild<ImageView>(R.id.btnFromRecording)
        val btnSwap = requireChild<ImageView>(R.id.btnSwap)
        val btnToRecording = requireChild<ImageView>(R.id.btnToRecording)
        val chatList = requireChild<RecyclerView>(R.id.chatList)
        val imageView26 = requireChild<ImageView>(R.id.imageView26)
        val loadingConversation = requireChild<ProgressBar>(R.id.loadingConversation)
        val noChatAvailable = requireChild<ConstraintLayout>(R.id.noChatAvailable)
        val selectFrom = requireChild<TextView>(R.id.selectFrom)
        val selectTo = requireChild<TextView>(R.id.selectTo)
        val speakLayout = requireChild<ConstraintLayout>(R.id.speakLayout)
        val textView13 = requireChild<TextView>(R.id.textView13)
        // These two are only checked for presence; ChatBinding has no slot for them.
        requireChild<TextView>(R.id.textView14)
        requireChild<ConstraintLayout>(R.id.toolbarMain)
        val toolbarTitle = requireChild<TextView>(R.id.toolbarTitle)
        binding =
            ChatBinding(
                view as ConstraintLayout,
                adBottomLayout,
                adTopLayout,
                btnBack,
                btnFromRecording,
                btnSwap,
                btnToRecording,
                chatList,
                imageView26,
                loadingConversation,
                noChatAvailable,
                selectFrom,
                selectTo,
                speakLayout,
                textView13,
                toolbarTitle,
            )
        setContentView(binding.root)
        // The action bar is hidden, but its title is still set in case it is shown.
        supportActionBar?.hide()
        supportActionBar?.let { actionBar ->
            val title = getString(R.string.voice_translation)
            actionBar.title = title
        }

        logFirebaseEvent(
            "voice_translation_screen",
            "voice translation screen",
        )

        // Connectivity changes load the banner with false, so nothing loads while the chat list is
        // empty. The receiver is registered in onResume and unregistered in onPause.
        connectivityReceiver =
            ConnectivityReceiver {
                loadBannerAdInner(false)
            }
        // The activity is passed both as context and as the ChatListCallbacks implementation.
        chatAdapter = ChatAdapter(this@VoiceTranslateActivity, this)

        val recyclerView = binding.chatList
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = chatAdapter

        // Hides the conversation spinner once the view model's callback fires.
        viewModel.voiceAdRefresh {
            binding.loadingConversation.visibility = View.GONE
        }

        val premium = viewModel.repository.getPremium()
        adHelper.requestInterstitial(premium, this)
        if (intent.hasExtra("isService") && intent.getBooleanExtra("isService", false)) {
            logFirebaseEvent("user_open_notification", "enter in application")
        }
        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.selectFrom.setOnClickListener {
            // Stores the picked id and name for the source side and refreshes its label; unlike
            // the swap button, this path does not write the choice to preferences.
            LanguageSelectorDialog(true)
                .apply {
                    setFromCallback { lang, languageId ->
                        fromLanguageId = languageId
                        textFrom = lang
                        updateFromLanguageLabel()
                    }
                }.show(supportFragmentManager, "langDialog")
        }
        binding.selectTo.setOnClickListener {
            LanguageSelectorDialog(false)
                .apply {
                    setToCallback { lang, languageId ->
                        toLanguageId = languageId
                        textTo = lang
                        updateToLanguageLabel()
                    }
                }.show(supportFragmentManager, "langDialog")
        }
        binding.btnFromRecording.setOnClickListener {
            useFromLanguage = true
            startVoiceRecognition()
        }
        binding.btnToRecording.setOnClickListener {
            useFromLanguage = false
            startVoiceRecognition()
        }
        // Exchanges both ids and names, for example from 19 and to 78 becoming from 78 and to 19.
        // The pair is saved under the voice keys, which onCreate reads last, so the swapped pair
        // is used on the next launch.
        binding.btnSwap.setOnClickListener {
            val tempFrom = fromLanguageId
            fromLanguageId = toLanguageId
            toLanguageId = tempFrom

            val tempText = textFrom
            textFrom = textTo
            textTo = tempText

            prefs.preferences.edit()
                .putInt("voiceFrom", fromLanguageId)
                .putInt("voiceTo", toLanguageId)
                .apply()

            updateFromLanguageLabel()
            updateToLanguageLabel()
        }
        // Order sets the precedence: convert keys are read first and voice keys override them.
        // With only convertF=5 stored, fromLanguageId becomes 5; with voiceFrom=7 also stored, it
        // becomes 7.
        toLanguageId = prefs.preferences.getInt("convertT", toLanguageId)
        fromLanguageId = prefs.preferences.getInt("convertF", fromLanguageId)
        toLanguageId = prefs.preferences.getInt("voiceTo", toLanguageId)
        fromLanguageId = prefs.preferences.getInt("voiceFrom", fromLanguageId)
        updateFromLanguageLabel()
        updateToLanguageLabel()
        println("onCreateViewHolderChatt onCreate $adShown")

        // Each new message list is handed to the adapter and restarts the expiry countdown.
        viewModel
            .messages()
            .observe(
                this,
                { chatMessages ->
                    chatAdapter?.submitList(chatMessages)
                    startExpCountDownTimer()
                },
            )

        // Each translation result becomes a chat bubble on the side that spoke
        viewModel.resultLiveData().observe(this) { TranslateActivityCallback(this, 8).invoke(it) }

        // Registered inside onCreate because an activity result launcher has to be registered
        // before the activity is started.
        speechLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val matches = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    if (!matches.isNullOrEmpty()) {
                        // Only the first entry of the recognizer's result list is used; a
                        // cancelled or empty result does nothing.
                        val spokenText = matches[0]

                        // The source side translates from its language to the target language, and
                        // the target side translates the other way. The utterance is kept in
                        // fromText or toText for when the translation arrives.
                        if (useFromLanguage) {
                            fromText = spokenText
                            viewModel.translate(spokenText, viewModel.repository.getLanguageCode(fromLanguageId), viewModel.repository.getLanguageCode(toLanguageId))
                        } else {
                            toText = spokenText
                            viewModel.translate(spokenText, viewModel.repository.getLanguageCode(toLanguageId), viewModel.repository.getLanguageCode(fromLanguageId))
                        }
                    }
                }
            }
    }

    /**
     * Ad placements are handled before super.onDestroy. The timer is then cancelled and cleared so
     * it cannot call back into a destroyed activity.
     */
    override fun onDestroy() {
        AdManager2.showAdFromCache(AdPlacement.CONVERSATION_NATIVE_REFRESH_AD)
        AdManager2.showAdFromCache(AdPlacement.CONVERSATION_NATIVE_NO_REFRESH_AD)
        AdManager2.showAd(AdPlacement.CONVERSATION_BANNER_NO_REFRESH_AD)
        AdManager2.showAd(AdPlacement.CONVERSATION_BANNER_REFRESH_AD)
        super.onDestroy()
        expTimer?.cancel()
        expTimer = null

        viewModel.messages().removeObservers(this)
    }

    /**
     * Marks recording as pending and redraws every row. It then cancels the timer and sets paused
     * so startExpCountDownTimer will not start a new one. The receiver is unregistered, and errors
     * are caught because unregistering a receiver that was never registered throws.
     */
    override fun onPause() {
        viewModel.pause()
        chatAdapter?.isRecordingPending = true
        chatAdapter?.notifyDataSetChanged()
        super.onPause()
        expTimer?.cancel()
        expTimer = null
        viewModel.paused = true

        connectivityReceiver?.let {
            try {
                unregisterReceiver(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Paused has to be cleared before the timer restarts, because startExpCountDownTimer does
        // nothing while paused is true.
        viewModel.paused = false
        startExpCountDownTimer()
        Log.e("MonetizationPlanTag", "onResume: ${chatAdapter?.chatList}")
        Handler().postDelayed(
            {
                // Scrolls to the last item after two seconds. With no adapter, the fallback count
                // of 1 gives position 0.
                binding.chatList.scrollToPosition((chatAdapter?.itemCount ?: 1) - 1)
            },
            2_000,
        )
        // Clears both pending flags set by onPause and startVoiceRecognition, without a redraw
        // here.
        chatAdapter?.isRecordingPending = false
        chatAdapter?.isPlaybackPending = false
        // Adds the connectivity action to the receiver's own filter and registers it; registration
        // errors are printed rather than thrown.
        connectivityReceiver?.let {
            val intent = it.intentFilter
            try {
                intent.addAction(CONNECTIVITY_ACTION)
                registerReceiver(it, intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Flags playback as pending and redraws the rows. It then builds a free-form recognition
     * intent using the recognition code of the side chosen by useFromLanguage. The result arrives
     * in the launcher callback from onCreate.
     */
    fun startVoiceRecognition() {
        chatAdapter?.isPlaybackPending = true
        chatAdapter?.notifyDataSetChanged()


        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM,
        )
        if (useFromLanguage) {
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE,
                viewModel.repository.getSpeechRecognitionCodeById(fromLanguageId),
            )
        } else {
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE,
                viewModel.repository.getSpeechRecognitionCodeById(toLanguageId),
            )
        }

        try {
            // Start speech recognizer
            speechLauncher?.launch(intent)
        } catch (e: Exception) {
            Snackbar.make(binding.root, e.message!!, Snackbar.LENGTH_SHORT).show()
        }
    }

    fun updateFromLanguageLabel() {
        // The label shows the repository's name for the current id.
        binding.selectFrom.text = viewModel.repository.getLanguageNameById(id = fromLanguageId)
        viewModel.repository.getLanguageNameById(id = fromLanguageId)
    }

    fun updateToLanguageLabel() {
        binding.selectTo.text = viewModel.repository.getLanguageNameById(id = toLanguageId)
        viewModel.repository.getLanguageNameById(id = toLanguageId)
    }

    /**
     * An empty chat list blocks loading unless the flag is true, so the connectivity receiver
     * (false) skips it and bannerRefreshAction (true) loads anyway. Premium users and offline
     * devices never load it. The load runs only while runIfActive permits.
     */
    fun loadBannerAdInner(hideOnFail: Boolean) {
        Log.d("TAG", "loadBannerAdInner: $hideOnFail")
        if (chatAdapter?.chatList?.isEmpty() == true && !hideOnFail) return
        if (viewModel.repository.getPremium()) return
        if (isNetworkConnected()) {
            runIfActive {
                loadExpBannerAd(
                    this,
                    binding.adBottomLayout,
                    AdPlacement.CONVERSATION_BANNER_REFRESH_AD,
                    false,
                )
            }
        }
    }

    /**
     * Always cancels the running timer first. A new VoiceExpiryTimer with the view model's expiry
     * length starts only when not paused and the remote config is missing or allows loading again.
     * For example, a paused activity ends with no timer, and a null config counts as allowed.
     */
    fun startExpCountDownTimer() {
        expTimer?.cancel()
        Log.i("MonetizationPlanTag", "startExpCountDownTimer: ")
        val remoteKey: AdConfig? =
            AdPlacement.HandleNativeBannerExperiment.adConfig
                .fetchAdConfigFromRemote(
                    "HandleNativeBannerExperiment",
                )

        if (!viewModel.paused) {
            if ((remoteKey?.isAdLoadAgain ?: true)) {
                expTimer = null
                expTimer = VoiceExpiryTimer(this, viewModel.expiryMillis)
                expTimer?.start()
            }
        }
    }

    companion object {
        /**
         * Makes the container visible before the request. The second callback hides it on failure
         * unless showOnFail is set, and the last callback hides it unconditionally.
         * loadBannerAdInner passes false, so a failed banner leaves no empty gap.
         */
        fun loadExpBannerAd(
            act: VoiceTranslateActivity,
            layout: FrameLayout,
            placement: AdPlacement,
            showOnFail: Boolean,
        ) {
            Log.i("MonetizationPlanTag", "loadExpBannerAd: banner call")
            layout.showView()
            act.binding
            AdManager2.loadSplashBanner(
                act,
                placement,
                layout,
                { layout.showView() },
                {
                    if (!showOnFail) {
                        layout.visibility = View.GONE
                    }
                },
                {},
                {},
                { layout.visibility = View.GONE },
            )
        }

        /**
         * Same visibility rules as loadExpBannerAd, but through loadAd. Each ad impression
         * restarts the activity's expiry countdown, so the timer follows the ad that was actually
         * shown.
         */
        fun showExpBannerAd(
            bannerAdExpActivity: VoiceTranslateActivity,
            adBannerContainer: FrameLayout,
            adPlacement: AdPlacement,
            showOnFail: Boolean,
        ) {
            bannerAdExpActivity.binding
            adBannerContainer.showView()
            AdManager2.loadAd(
                bannerAdExpActivity,
                adPlacement,
                adBannerContainer,
                { adBannerContainer.showView() },
                {
                    if (!showOnFail) {
                        adBannerContainer.visibility = View.GONE
                    }
                },
                onAdImpression = { bannerAdExpActivity.startExpCountDownTimer() },
                prepare = { adBannerContainer.visibility = View.GONE },
            )
        }
    }
}
