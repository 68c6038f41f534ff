package dorrilor.livelocations.streetview.livcams.view.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import ads.hideKeyboard
import ads.runIfActive
import app.translate.TranslateViewModel
import app.translate2.EditorActionHandler
import app.translate2.LanguageClickListener2
import app.translate2.LanguageSelectionCallback
import app.translate2.SearchTextWatcher2
import app.translation2.LanguageAdapter2
import dorrilor.livelocations.streetview.livcams.databinding.ActivityLanguageSelectionBinding
import dorrilor.livelocations.streetview.livcams.model.LanguageModel
import i.AdHostActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Picks a translation language: the recent languages first, then all of them, with a search field.
 * Extra "model" is the current language id, "ocr" asks for the text-recognition list and "isPhrase"
 * for the phrasebook list. A pick returns result code 100 with the id under "language".
 */
class LanguageSelectionActivity : AdHostActivity() {
    lateinit var binding: ActivityLanguageSelectionBinding
    lateinit var languageAdapter: LanguageAdapter2
    val viewModel: TranslateViewModel by viewModel()
    var selectedLanguage: LanguageModel? = null
    var languageList: ArrayList<LanguageModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLanguageSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        selectedLanguage = viewModel.repository.getLanguageModelById(intent.getIntExtra("model", 19))
        languageList = when {
            intent.hasExtra("ocr") -> viewModel.repository.getOCRLanguageList()
            intent.getBooleanExtra("isPhrase", false) -> viewModel.repository.getPhraseLanguageList()
            else -> viewModel.repository.getLanguageList()
        }

        // A pick is kept among the recent languages, then returned
        languageAdapter = LanguageAdapter2 { language ->
            viewModel.updateRecentLanguages(language)
            LanguageSelectionCallback(this, 0).invoke(language)
        }
        binding.languageList.layoutManager = LinearLayoutManager(this)
        binding.languageList.adapter = languageAdapter

        binding.btnBack.setOnClickListener(LanguageClickListener2(this, 0))
        binding.searchInclude.searchEditText.addTextChangedListener(SearchTextWatcher2(this, 0))
        binding.searchInclude.searchEditText.setOnEditorActionListener(EditorActionHandler(this, 1))
        binding.searchInclude.deleteButton.setOnClickListener(LanguageClickListener2(this, 2))

        // The whole list at once, the recent languages on top when the store has answered
        LanguageSelectionCallback(this, 7).invoke(null)
        viewModel.languages.observe(this) { recent -> LanguageSelectionCallback(this, 7).invoke(recent) }
        viewModel.getAllLanguages()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        runIfActive { LanguageSelectionCallback(this, 6).invoke(it) }
    }

    companion object {
        // Run before the screen closes on a back press
        fun prepareExit(activity: LanguageSelectionActivity) {
            activity.hideKeyboard()
        }

        // Premium users leave without the back-press ad or the subscription offer
        fun handlePremiumBack(activity: LanguageSelectionActivity) {
            prepareExit(activity)
            activity.finish()
        }
    }
}
