/*
 * Lists the phrasebook categories and the target language used to open them. It applies the stored
 * app locale before the base onCreate, then labels the current language. The result launcher is
 * registered as a property initializer, so registration happens before the activity starts, as the
 * Activity Result API requires. The launcher takes the language picked on the selection screen and
 * updates languageId and the label.
 */
package dorrilor.livelocations.streetview.livcams.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import ads.NetworkPrefs
import app.translate.TranslateViewModel
import app.translate2.PhrasebookClickListener
import app.translate2.PhrasebookData
import app.translate2.PhrasebookLambda
import dorrilor.livelocations.streetview.livcams.databinding.PhrasebookBinding
import dorrilor.livelocations.streetview.livcams.view.adapter.PhraseBookAdapter
import f0.LocaleUtils
import i.k_2
import java.util.Locale
import org.koin.android.ext.android.inject

/**
 * The phrasebook's categories; a category opens its phrases in the chosen language (languageId,
 * picked on the language screen).
 */
class PhrasebookActivity : k_2() {
    lateinit var binding: PhrasebookBinding
    val viewModel: TranslateViewModel by inject()
    /**
     * Shown as the default language until the selection screen returns a pick.
     */
    var languageId = 78

    /**
     * Result of the language screen: code 100 with the picked id in "language".
     */
    val activityResultContract: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val id = result.data?.getIntExtra("language", -1) ?: -1
            // Only code 100 with a real id counts; a cancel, no result data or a missing extra
            // gives -1 and leaves languageId unchanged. Example: code 100 with language 19 sets
            // languageId to 19 and relabels.
            if (result.resultCode == 100 && id != -1) {
                languageId = id
                binding.txtLanguage.text = viewModel.repository.getLanguageNameById(languageId)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Same mapping as the dictionary screen: 0 becomes the index of "en", and 100 stands for
        // index 0.
        var index = NetworkPrefs(this).getLocalization()
        if (index == 0) {
            index = viewModel.repository.getAppLanguageCodeList().indexOf("en")
        }
        // Applied before super.onCreate so the inflated views use the chosen locale.
        LocaleUtils.applyLocale(this, Locale(viewModel.repository.getAppLanguageCodeList()[if (index == 100) 0 else index]))
        super.onCreate(savedInstanceState)
        binding = PhrasebookBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.txtLanguage.text = viewModel.repository.getLanguageNameById(languageId)
        binding.btnBack.setOnClickListener(PhrasebookClickListener(this, 0))
        binding.txtLanguage.setOnClickListener(PhrasebookClickListener(this, 1))

        // The three PhrasebookLambda instances differ only in their integer and are handed to the
        // adapter as its callbacks.
        val adapter = PhraseBookAdapter(PhrasebookLambda(this, 0), PhrasebookLambda(this, 1), PhrasebookLambda(this, 2))
        binding.rvPhrasebook.layoutManager = LinearLayoutManager(this)
        binding.rvPhrasebook.adapter = adapter
        // The adapter is attached before its data is set, so the list first draws empty and then
        // fills.
        adapter.setPhrasebookList(PhrasebookData.categories(this))
    }
}
