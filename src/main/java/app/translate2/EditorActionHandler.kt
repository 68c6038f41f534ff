/*
 * Handles the keyboard action of a search field on one of three screens, chosen by type: 0
 * dictionary, 1 language selection, any other value phrase detail. target is cast to that screen's
 * activity, so a type that does not match target throws ClassCastException. The dictionary branch
 * clears the previous result and starts a fetch for the typed word. The other two branches filter
 * their list adapter with the typed text.
 */
package app.translate2

import android.view.inputmethod.EditorInfo
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import ads.hideKeyboard
import ads.isNetworkConnected
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.view.activity.DictionaryActivity
import dorrilor.livelocations.streetview.livcams.view.activity.LanguageSelectionActivity
import dorrilor.livelocations.streetview.livcams.view.activity.PhraseDetailActivity

class EditorActionHandler(
    private val target: i.k_2,
    private val type: Int
) : TextView.OnEditorActionListener {

    override fun onEditorAction(
        view: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // The Boolean tells the TextView whether the action was consumed. Type 0 returns true only
        // when a fetch was started, and the other types always return true.
        return when (type) {
            0 -> {
                val activity = target as DictionaryActivity

                // Any other action, such as IME_ACTION_DONE, falls through to false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (activity.isNetworkConnected()) {
                        // The query is trimmed, so "  cat " becomes "cat".
                        val mDict = activity.binding.searchView.searchInput.text.toString().trim()
                        val b = activity.binding
                        // The sections are hidden before the empty check, so an empty query still
                        // clears the visible result but starts nothing and returns false.
                        b.txtPhonetic.visibility = View.GONE
                        b.txtOrigin.visibility = View.GONE
                        b.wordLayout.visibility = View.GONE
                        b.partOfSpeechLayout.visibility = View.GONE

                        b.sentenceLayout.visibility = View.GONE
                        b.sentenceTitle.visibility = View.GONE

                        b.definitionLayout.visibility = View.GONE
                        b.definitionTitle.visibility = View.GONE

                        b.synonymsLayout.visibility = View.GONE
                        b.antonymsLayout.visibility = View.GONE
                        b.contentLayout.visibility = View.GONE
                        b.antonymsLayout.visibility = View.GONE

                        if (mDict.isNotEmpty()) {
                            b.txtPhonetic.text = ""
                            b.txtWord.text = ""
                            b.txtPartOfSpeech.text = ""
                            b.txtOrigin.text = ""

                            b.txtSentenceO.text = ""
                            b.txtSentenceT.text = ""

                            b.txtDefinitionO.text = ""
                            b.txtDefinitionT.text = ""
                            b.synonymsChipGroup.removeAllViews()
                            b.antonymsChipGroup.removeAllViews()
                            // Resetting these makes the new lookup start with no audio url and
                            // with synonymCount and antonymCount at 0.
                            activity.audioUrl = null
                            activity.synonymCount = 0
                            activity.antonymCount = 0
                            b.audioButton.visibility = View.GONE
                            b.btnCopyWord.visibility = View.GONE
                            b.btnCopyPartOfSpeech.visibility = View.GONE
                            b.btnCopySentence.visibility = View.GONE
                            b.btnCopyDefinition.visibility = View.GONE
                            b.btnCopyAntonyms.visibility = View.GONE

                            // Playback is stopped, then reset. Any exception from either call is
                            // printed and the search still goes on.
                            try {
                                activity.mediaPlayer?.let {
                                    it.stop()
                                }
                                activity.mediaPlayer?.let {
                                    it.reset()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // The query is appended directly, for example "cat" gives
                            // DictionaryUrls.entries followed by cat.
                            val url = "${DictionaryUrls.entries}$mDict"

                            // The fetcher is built and fetch is called only when the lambda passed
                            // to v3.h_2.x(activity).a runs.
                            v3.h_2.x(activity).a {
                                DictionaryDetailFetcher(activity, url, mDict).fetch()
                            }
                            activity.hideKeyboard()
                            return true
                        }
                    } else {
                        // Without network nothing is cleared, and the branch returns false.
                        d8.l_2.f(activity.binding.root, activity.getString(R.string.no_internet_connection)).g()
                    }
                }
                false
            }
            // This branch reacts to every actionId, not only to search.
            1 -> {
                val activity = target as LanguageSelectionActivity
                try {
                    // Safe calls turn a missing binding, include or EditText into null text, and
                    // then nothing happens.
                    val search_text = activity.binding?.searchInclude?.searchEditText?.text
                    // getTrimmedLength ignores whitespace-only input, but the untrimmed text is
                    // what gets passed to the filter.
                    if (search_text != null && TextUtils.getTrimmedLength(search_text) > 0) {
                        val adapter = activity.languageAdapter
                        // Filter.filter works asynchronously and publishes its results to the
                        // adapter later.
                        adapter.filter.filter(search_text.toString())
                        activity.hideKeyboard()
                    }
                } catch (e: Exception) {
                }
                true
            }
            else -> {
                // This branch handles every type other than 0 and 1.
                val activity = target as PhraseDetailActivity
                try {
                    if (activity.binding.searchInclude != null) {
                        val search_text = activity.binding.searchInclude.searchInput.text

                        if (search_text != null && TextUtils.getTrimmedLength(search_text) > 0) {
                            // If phraseAdapter is null, the keyboard is still hidden but no
                            // filtering happens.
                            activity.phraseAdapter?.let {
                                it.filter.filter(search_text.toString())
                            }

                            activity.hideKeyboard()
                        }
                    }
                } catch (e: Exception) {
                }
                true
            }
        }
    }
}
