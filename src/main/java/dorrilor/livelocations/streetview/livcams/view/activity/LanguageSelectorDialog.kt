/*
 * Shows the language picker dialog: the recently used languages first, then every other language,
 * narrowed by the search text. A tap records the language as recent, reports its name and id to
 * the from or to callback, and dismisses the dialog. The callbacks must be set before the dialog
 * is shown, because a pick with no callback set is dropped. The list is rebuilt whenever the
 * search text changes or the stored recent languages arrive.
 */
package dorrilor.livelocations.streetview.livcams.view.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import app.translate.TranslateViewModel
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.model.LanguageModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Language picker of the voice screen: the recent languages first, then all, filtered by the search
 * field. A pick goes to the from callback when isFrom is set, else to the to callback, as
 * (language name, language id).
 */
class LanguageSelectorDialog(private val isFrom: Boolean = true) : DialogFragment() {
    private val viewModel: TranslateViewModel by viewModel()
    private var fromCallback: ((String, Int) -> Unit)? = null
    private var toCallback: ((String, Int) -> Unit)? = null
    /**
     * The stored recent languages, empty until the view model's languages LiveData first emits.
     */
    private var recent: List<LanguageModel> = emptyList()
    /**
     * Exactly the list behind the current adapter; click positions index into it, so it is
     * replaced together with the adapter in refresh.
     */
    private var shown: List<LanguageModel> = emptyList()

    fun setFromCallback(callback: (String, Int) -> Unit) {
        fromCallback = callback
    }

    fun setToCallback(callback: (String, Int) -> Unit) {
        toCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_language_selector, container, false)
        val search = view.findViewById<EditText>(R.id.searchEditText)
        val list = view.findViewById<ListView>(R.id.languageList)
        val all = viewModel.repository.getLanguageList()

        // Rebuilds the list from the recent languages and all languages. Recent ids are removed
        // from the full list so no language appears twice, then every entry is kept whose name
        // contains the query, ignoring case. Example: recent is [French] and all is [English,
        // French, German]; query "" gives French, English, German, and query "GER" gives German.
        fun refresh() {
            val query = search.text.toString().trim().lowercase()
            val recentIds = recent.map { it.id }.toSet()
            shown = (recent + all.filter { it.id !in recentIds })
                .filter { query.isEmpty() || it.language.orEmpty().lowercase().contains(query) }
            list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1,
                shown.map { "${it.flag.orEmpty()} ${it.language.orEmpty()}".trim() })
        }

        // The position refers to shown, which matches the adapter set by the latest refresh.
        list.setOnItemClickListener { _, _, position, _ ->
            val language = shown[position]
            viewModel.updateRecentLanguages(language)
            val name = language.language.orEmpty()
            // A pick with no callback set for this side is dropped, but the dialog still closes.
            if (isFrom) fromCallback?.invoke(name, language.id) else toCallback?.invoke(name, language.id)
            dismiss()
        }
        search.doAfterTextChanged { refresh() }
        // Tied to the view lifecycle, so the observer ends with the dialog's view; a null value is
        // treated as no recent languages.
        viewModel.languages.observe(viewLifecycleOwner) { stored ->
            recent = stored.orEmpty()
            refresh()
        }
        // Asks the view model to load the stored languages; the observer above receives them.
        viewModel.getAllLanguages()
        // Fills the list at once with all languages, before any recent ones arrive.
        refresh()
        return view
    }
}
