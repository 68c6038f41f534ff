/*
 * Shows a word-of-the-day screen. onCreate applies the saved app language and sets up ads. It then
 * either reuses the stored word when its date matches today or asks the repository for a fresh
 * list, and fetchWordDefinition fetches the definition. The repository's premium flag decides
 * whether ads are requested and which path the back action takes. Audio follows the lifecycle:
 * onPause releases the MediaPlayer and onResume builds a new one from audioUrl.
 */
package dorrilor.livelocations.streetview.livcams.view.activity

import ads.NetworkPrefs
import ads.isNetworkConnected
import ads.logFirebaseEvent
import ads.runIfActive
import ads.showView
import android.annotation.SuppressLint
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.View
import app.ads.AdEventCallback
import app.ads.AdManager2
import app.ads.AdPlacement
import app.core.AdCallback
import app.translate.TranslateViewModel
import bindings.WordBinding
import callbacks.LambdaCallback
import d8.l_2
import i.k_2
import app.ads2.AdInterstitialHandler
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.model.WordModel
import f0.LocaleUtils
import org.koin.android.ext.android.inject
import v3.h_2
import com.google.gson.Gson
import app.translate2.DictionaryUrls
import app.translate2.WordClickHandler
import app.translate2.WordDetailFetcher

class WordActivity : k_2() {
    lateinit var binding: WordBinding
    val viewModel : TranslateViewModel by inject()
    val adPlacement = AdPlacement.native_word_of_day

    /**
     * Runs the same back logic as the system back button, then returns whatever the superclass
     * override returns.
     */
    override fun n(): Boolean {
        onBackPressed()
        return super.n()
    }
    /**
     * Picks an exit path in this order: a premium user simply leaves. Otherwise a ready back-press
     * interstitial takes over. Otherwise a connected user is sent to SubscriptionActivity. In
     * every remaining case the task is finished.
     */
    override fun onBackPressed() {
        if(viewModel.repository.getPremium()) {
            runIfActive {
                finishAffinity()
            }
        }else if(AdManager2.isInterstitialReady(AdPlacement.Backpress_Interstitial)){
            interstitialHelper.handleBackPress(viewModel.repository.getPremium(), this@WordActivity)
        }else if (isNetworkConnected()) {
            if(!viewModel.repository.getPremium()) {
                val intent = Intent(this@WordActivity, SubscriptionActivity::class.java)
                // CLEAR_TASK with NEW_TASK starts the subscription screen as the only activity of
                // a fresh task, and EXCLUDE_FROM_RECENTS keeps it out of the recents list.
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                intent.putExtra(
                    "heading_screen", true
                )
                startActivity(intent)
                finishAffinity()
            }else{
                runIfActive {
                    finishAffinity()
                }
            }
        } else {
            runIfActive {
                finishAffinity()
            }
        }
    }

    /**
     * Filled from the repository in onCreate; stays null if getWord throws.
     */
    var currentWord: WordModel?=null
    /**
     * Created in onResume and released in onPause, so a paused screen does not keep a prepared
     * player.
     */
    var mediaPlayer: MediaPlayer? = null
    var audioUrl: String? = null
    var synonymCount = 0
    var antonymCount = 0
    /**
     * Set once a connected fetch starts, so later calls to fetchWordDefinition return early.
     */
    var requested = false
    val interstitialHelper = AdInterstitialHandler(15)

    companion object {
        const val DEFAULT_CODE = 0
    }

    @SuppressLint("SimpleDateFormat", "UseCompatLoadingForDrawables")
    override fun onCreate(savedInstanceState: Bundle?) {
        // A stored 0 is replaced by the position of "en" in the language code list, and 100 maps
        // to index 0. Any other value is used directly as the index, so 3 selects the fourth code.
        var localization = NetworkPrefs(this@WordActivity).getLocalization()
        if (localization == 0){
            localization = viewModel.repository.getAppLanguageCodeList().indexOf("en")
        }
        var languageIndex= localization
        if (localization==100){
            languageIndex=0
        }
        val language = viewModel.repository.getAppLanguageCodeList().get(languageIndex)
        val locale = Locale(language)
        // The locale is applied before super.onCreate and inflation, so the layout and the
        // getString calls below resolve in the chosen language.
        LocaleUtils.applyLocale(this, locale)
        super.onCreate(savedInstanceState)
        binding = WordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.hide()
        }
        val window = supportActionBar
        if (window != null) {
            val string = getString(R.string.word_of_the_day)
            window.title = string
        }
        interstitialHelper.requestInterstitial(viewModel.repository.getPremium(),this)
        // The native container is made visible only when connected, not premium and allowed by the
        // placement config; otherwise it keeps its layout visibility.
        if (isNetworkConnected() && !viewModel.repository.getPremium() && adPlacement.config.isAdShow){
            binding.wordNative.showView()
            AdManager2.loadAdWithDefaults(this@WordActivity,adPlacement,binding.wordNative, AdCallback(this@WordActivity, 18), {
            })
        }
        // English-locale day-month-year string used only to compare with the stored word's date,
        // so it does not vary with the device language. The displayed date below uses the default
        // locale instead.
        val currentDate = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(Date())

        logFirebaseEvent("word_of_day_screen","word of the day open")
        val sdf = SimpleDateFormat("EEEE MM/dd", Locale.getDefault())
        val currentDay = sdf.format(Date())
        binding.txtDateDay.text = "$currentDay"
        if(!isNetworkConnected()){
            binding.noInternetLayout.visibility = View.VISIBLE
        }else{
            binding.noInternetLayout.visibility = View.GONE
        }

        try {
            currentWord = viewModel.repository.getWord()
            Log.e("TAG", "onCreate: 45644  "+currentWord.toString() )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val s = viewModel.repository.getWordOfDay()
        Log.d("TAG", "onCreatecurrent wordOfDay:${currentWord}, wordOfDay?.date:${currentWord?.date},  currentDate:$currentDate, aa:$s")
        // A stored word dated today is reused, and only its definition is fetched. Any other case
        // shows the loading view and requests a new list.
        if (currentWord != null && currentWord?.date == currentDate) {
            if (isNetworkConnected()) {
                fetchWordDefinition(currentWord?.word!!)
            }
            else{
                l_2.f(binding.root, "Internet no available").g()
            }
        }
        else{
            binding.loadingView.visibility=View.VISIBLE
            if (isNetworkConnected()){
                // Each returned item is converted through a Gson JSON tree into a WordModel. The
                // resulting list is then passed, together with today's date, into the callback
                // chain.
                viewModel.repository.getWordOfDa { AdEventCallback(14, LambdaCallback(12, this@WordActivity, currentDate)).invoke(ArrayList(it.map { value -> Gson().fromJson(Gson().toJsonTree(value), WordModel::class.java) })) }
            }
            else{
                l_2.f(binding.root, "Internet no available").g()
            }

        }


        // Each button gets its own WordClickHandler instance, with a distinct integer from 0 to 7.
        binding.btnBack.setOnClickListener(WordClickHandler(this,0))
        binding.audioButton.setOnClickListener(WordClickHandler(this,1))
        binding.imgCopyPW.setOnClickListener(WordClickHandler(this,2))
        binding.imgCopyPPS.setOnClickListener(WordClickHandler(this,3))
        binding.imgCopyPS.setOnClickListener(WordClickHandler(this,4))
        binding.imgCopyPD.setOnClickListener(WordClickHandler(this,5))
        binding.imgCopyPSyn.setOnClickListener(WordClickHandler(this,6))
        binding.imgCopyPAnt.setOnClickListener(WordClickHandler(this,7))
    }
    override fun onDestroy() {
        // The cached native ad call and the interstitial helper cleanup run before
        // super.onDestroy.
        AdManager2.showAdFromCache(adPlacement)
        interstitialHelper.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        // Exceptions from these calls are logged, not rethrown. When they succeed, the field is
        // nulled so that onResume builds a fresh player.
        try {
            mediaPlayer?.stop()
            mediaPlayer?.reset()
            mediaPlayer?.release()
            mediaPlayer = null

        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onPause()
    }

    override fun onResume() {
        // Restores visibility of the top container and all six copy icons each time the screen
        // resumes.
        runIfActive {
            binding.topContainer.visibility=View.VISIBLE
            binding.imgCopyPPS.visibility=View.VISIBLE
            binding.imgCopyPSyn.visibility=View.VISIBLE
            binding.imgCopyPD.visibility=View.VISIBLE
            binding.imgCopyPW.visibility=View.VISIBLE
            binding.imgCopyPAnt.visibility=View.VISIBLE
            binding.imgCopyPS.visibility=View.VISIBLE
        }
        // Copied to a local val so the null check and setDataSource see the same value.
        // prepareAsync prepares the source without blocking the UI thread.
        val localAudioUrl = audioUrl
        try {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
            }
            if (localAudioUrl != null) {
                mediaPlayer?.setDataSource(localAudioUrl)
                mediaPlayer?.prepareAsync()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onResume()
    }



    fun fetchWordDefinition(word: String) {
        // The request URL is the dictionary entries base with the word appended directly.
        val apiUrl = "${DictionaryUrls.entries}${word}"
        Log.d("TAG", " onCreate:4655555555555   "+word )
        // Returns once a fetch has been marked as started. When offline the flag stays false, so a
        // later call is not blocked.
        if(requested) return
        if (!isNetworkConnected()) {

        }else{
            requested=true
        }
        println("gettingWOrdHereCheckk: ")
        // Runs WordDetailFetcher for this word and URL inside the block passed to h_2.
        h_2.x(this@WordActivity).a { WordDetailFetcher(this@WordActivity, apiUrl, word).fetch() }
    }

}
