/*
 * Reacts to each search text change on one of two screens, chosen by mode: mode 0 treats the
 * target as LanguageSelectionActivity and other modes treat it as PhraseDetailActivity. In both
 * cases the delete button is shown for non-empty text and hidden for empty text, and the text then
 * goes to that screen's adapter filter. A target of the wrong type for its mode throws
 * ClassCastException on the first change.
 */
package app.translate2

import android.text.TextUtils
import i.AdHostActivity
import dorrilor.livelocations.streetview.livcams.view.activity.LanguageSelectionActivity
import dorrilor.livelocations.streetview.livcams.view.activity.PhraseDetailActivity
import textwatcher.BaseTextWatcher

class SearchTextWatcher2(private val target: AdHostActivity, private val mode: Int) : BaseTextWatcher(1) {
    override fun onTextChanged(newText: CharSequence, start: Int, before: Int, count: Int) {
        handleTextChanged(newText, start, before, count)
    }
    private fun handleTextChanged(newText: CharSequence, start: Int, before: Int, count: Int) {
        when(mode) {
            0 -> {
                if (!TextUtils.isEmpty(newText)) {
                    val languageActivity = target as LanguageSelectionActivity
                    val c = languageActivity.binding
                    val searchInclude = c?.searchInclude
                    val deleteButton = searchInclude?.deleteButton
                    deleteButton?.setVisibility(0)
                } else {
                    val languageActivity = target as LanguageSelectionActivity
                    val c = languageActivity.binding
                    val searchInclude = c?.searchInclude
                    val deleteButton = searchInclude?.deleteButton
                    deleteButton?.setVisibility(8)
                }
                val languageActivity = target as LanguageSelectionActivity
                // newText is a non-null parameter, so it never equals null here and the filter
                // runs on every change, including empty text.
                if (!TextUtils.equals(newText, null as CharSequence?)) {
                    // Filtering errors are ignored
                    try {
                        // Filter.filter queues its work asynchronously; any exception thrown while
                        // starting it is dropped without logging.
                        languageActivity.languageAdapter.filter.filter(newText)
                    } catch (e: Exception) {
                    }
                }
            }
            else -> {
                if (!TextUtils.isEmpty(newText)) {
                    val phraseActivity = target as PhraseDetailActivity
                    // Unlike mode 0, this branch uses the binding and its search views without
                    // null checks.
                    val c = phraseActivity.binding
                    val searchInclude = c.searchInclude
                    val deleteButton = searchInclude.deleteButton
                    deleteButton.setVisibility(0)
                } else {
                    val phraseActivity = target as PhraseDetailActivity
                    val c = phraseActivity.binding
                    val searchInclude = c.searchInclude
                    val deleteButton = searchInclude.deleteButton
                    deleteButton.setVisibility(8)
                }
                val phraseActivity = target as PhraseDetailActivity
                if (!TextUtils.equals(newText, null as CharSequence?)) {
                    // While the phrase adapter is still null, the text goes unfiltered; only
                    // changes made after the adapter exists are filtered.
                    phraseActivity.phraseAdapter?.let { it.filter.filter(newText) }
                }
            }
        }
    }
}
