/*
 * Lists the phrases of one category in an expandable list, reading the title, category id and
 * target language from intent extras. Expanding a group collapses the others and starts a
 * translation of that phrase from English. When the translation succeeds, the phrase is replaced
 * in the adapter's lists and the list is redrawn. The adapter's callbacks speak a phrase's end
 * text or pass it to ResultHandler, and show a toast when filtering leaves nothing. The search
 * bar, back button and a banner coroutine are wired at creation.
 */
package dorrilor.livelocations.streetview.livcams.view.activity

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import ads.SuccessState
import app.translate.TranslateViewModel
import app.translate2.EditorActionHandler
import app.translate2.GroupExpandListener
import app.translate2.PhraseDetailBannerCoroutine
import app.translate2.PhraseDetailClickListener
import app.translate2.PhraseDetailLauncher
import app.translate2.PhrasebookData
import app.translate2.ResultHandler
import app.translate2.SearchTextWatcher2
import app.translation2.EmptyListCallback
import app.translation2.PhrasebookAdapter
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.databinding.PhraseDetailBinding
import i.AdHostActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import views.PhraseItem

/**
 * The phrases of one category (extras "title", "id"); expanding a phrase shows it translated into
 * the language "model", which can be copied or spoken. The search bar narrows the list.
 */
class PhraseDetailActivity : AdHostActivity() {
    lateinit var binding: PhraseDetailBinding
    val viewModel: TranslateViewModel by inject()
    var phraseAdapter: PhrasebookAdapter? = null
    var hideBanner = true
    /**
     * The target language id used when the intent has no "model" extra.
     */
    var languageId = 78

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PhraseDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        languageId = intent.getIntExtra("model", languageId)
        binding.txtTitle.text = intent.getStringExtra("title")

        // The first callback speaks a row, the second passes the phrase's end text to
        // ResultHandler, and the third shows a toast only when the list became empty.
        val adapter = PhrasebookAdapter(
            { model, row ->
                // the row being spoken is marked from the utterance's start until it is done
                val item = PhraseItem(row.chkPhraseDI, row.imgPhraseDISelected)
                // Speaks model.endPhrase, which holds the translation once translatePhrase has
                // finished for that phrase.
                viewModel.speak(viewModel.repository.getLanguageCode(languageId), model.endPhrase, PhraseDetailLauncher(this, item, 0), PhraseDetailLauncher(this, item, 1))
            },
            { model -> ResultHandler(this, 0).invoke(model.endPhrase) },
            EmptyListCallback { isEmpty -> if (isEmpty) Toast.makeText(this, getString(R.string.no_data_found), Toast.LENGTH_SHORT).show() }
        )
        // A missing "id" extra falls back to category 0.
        adapter.phrases = PhrasebookData.phrases(this, intent.getIntExtra("id", 0))
        // The list starts unfiltered, and filteredList is what group positions refer to.
        adapter.filteredList = adapter.phrases
        phraseAdapter = adapter
        binding.phraseList.setAdapter(adapter)

        val collapseOthers = GroupExpandListener(this)
        // Every expansion starts a new translation request, even for a phrase that was already
        // translated.
        binding.phraseList.setOnGroupExpandListener { position ->
            collapseOthers.onGroupExpand(position)
            translatePhrase(position)
        }
        binding.btnBack.setOnClickListener(PhraseDetailClickListener(this, 0))
        binding.searchInclude.deleteButton.setOnClickListener(PhraseDetailClickListener(this, 1))
        binding.searchInclude.searchInput.addTextChangedListener(SearchTextWatcher2(this, 1))
        binding.searchInclude.searchInput.setOnEditorActionListener(EditorActionHandler(this, 2))
        // The banner work runs in lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { PhraseDetailBannerCoroutine(this@PhraseDetailActivity).showBanner() }
    }

    /**
     * Translates the phrase at position from English into the chosen language; the translation
     * becomes the phrase's end text, shown in its expanded row.
     */
    private fun translatePhrase(position: Int) {
        // Expansion before the adapter is set is ignored.
        val adapter = phraseAdapter ?: return
        // The position comes from the visible, possibly filtered, list, so it is looked up there
        // and not in phrases.
        val phrase = adapter.filteredList[position]
        // The collection is cancelled when the activity is destroyed, so a late result is never
        // applied to a dead screen.
        lifecycleScope.launch {
            viewModel.repository.translateText(phrase.startPhrase, "en", viewModel.repository.getLanguageCode(languageId))
                .collect { state ->
                    if (state is SuccessState) {
                        // copy works because the phrase is a data class; state.data is turned into
                        // text with toString.
                        val translated = phrase.copy(endPhrase = state.data.toString())
                        // Both lists are updated, because the shown list may be a filtered subset.
                        // Matching uses equality with the phrase captured at expansion, so if that
                        // phrase was already replaced, nothing matches and this result is dropped.
                        adapter.phrases.replaceAll { if (it == phrase) translated else it }
                        adapter.filteredList.replaceAll { if (it == phrase) translated else it }
                        // Redraws every group so the expanded row shows the new end text.
                        adapter.notifyDataSetChanged()
                    }
                }
        }
    }
}
