package dorrilor.livelocations.streetview.livcams.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import ads.NetworkPrefs
import ads.isNetworkConnected
import app.ads.AdPlacement
import app.translate.TranslateViewModel
import app.translate2.AppLanguageBindingLambda
import app.translate2.AppLanguageSelectLambda
import app.translate2.LanguageClickListener
import app.translation2.LanguageAdapter
import com.bumptech.glide.c_2
import databinding.AppLanguageBinding
import i.AdHostActivity
import items.LanguageItem
import org.koin.android.ext.android.inject

/**
 * Picks the language of the app's own screens. The choice is stored as "localization" (the
 * position in AppRepo.getAppLanguageCodeList, 100 standing for position 0) with "isLanguageSet";
 * the screens built afterwards apply it as their locale. Opened on the first run, or from the
 * settings sheet with "isFromMainActivity", in which case it returns 200 so the home screen is
 * rebuilt in the new language.
 */
class AppLanguageActivity : AdHostActivity() {
    val viewModel: TranslateViewModel by inject()
    val preferences: NetworkPrefs by inject()
    val adPlacement = AdPlacement.LANGUAGE_SPLASH_NATIVE_AD
    lateinit var binding: AppLanguageBinding
    var selectedPosition = 0
    var selectedLanguage: LanguageItem? = null

    fun getMainViewModel(): TranslateViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AppLanguageBindingLambda(this, 0).invoke() as AppLanguageBinding
        setContentView(binding.root)

        val languages = viewModel.repository.getAppLanguageList()
        // The stored choice is marked: 0 (nothing stored) is English, 100 is the first entry.
        val stored = preferences.getLocalization()
        selectedPosition = when (stored) {
            0 -> viewModel.repository.getAppLanguageCodeList().indexOf("en")
            100 -> 0
            else -> stored
        }
        selectedLanguage = languages[selectedPosition]
        binding.languageRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.languageRecyclerView.adapter =
            LanguageAdapter(languages, selectedPosition) { AppLanguageSelectLambda(this, 0).invoke(it) }
        // The interstitial before the next screen belongs to the first run only.
        binding.btnLanguageDone.setOnClickListener(
            LanguageClickListener(this, !intent.getBooleanExtra("isFromMainActivity", false))
        )
        viewModel.repository.getLanguageNativeAd().observe(this) { AppLanguageSelectLambda(this, 1).invoke(it) }
    }

    fun navigateNext() = openNextScreen()

    /**
     * Stores the choice, then returns to the home screen (from settings), or goes on to the
     * subscription offer (online, free user who has not seen it) or the home screen.
     */
    fun openNextScreen() {
        preferences.setBoolean("isLanguageSet", true)
        preferences.setInt("localization", if (selectedPosition == 0) 100 else selectedPosition)
        if (intent.getBooleanExtra("isFromMainActivity", false)) {
            c_2.b = true
            setResult(200)
            finish()
            return
        }
        val repository = viewModel.repository
        if (!repository.getPremium() && !repository.getPremiumShownTime() && isNetworkConnected()) {
            startActivity(Intent(this, SubscriptionActivity::class.java).putExtra("isSplash", true))
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }
}
