/*
 * Filters one of two adapters, chosen by mode: LANGUAGE_FILTER searches LanguageAdapter2.languages
 * by language name, and any other mode searches PhrasebookAdapter.phrases by either side of a
 * phrase. performFiltering builds the matching list from the adapter's source data, and
 * publishResults writes it into the adapter's displayed list and redraws.
 */
package app.translation2

import android.util.Log
import android.widget.Filter
import android.widget.Filterable
import java.util.Locale
import dorrilor.livelocations.streetview.livcams.model.PhrasebookModel

class ItemFilter(val source: Filterable, val mode: Int) : Filter() {

    override fun performFiltering(sequence: CharSequence?): FilterResults {
        // A null query becomes the text "null" through Kotlin's nullable toString, so only an
        // empty query returns the full list.
        val charString = sequence.toString().lowercase()
        val filterResults = FilterResults()
        when (mode) {
            LANGUAGE_FILTER -> {
                val languageAdapter = source as LanguageAdapter2
                if (charString.isEmpty()) {
                    // An empty query restores every row, including recent and header rows, as a
                    // copy of allItems.
                    filterResults.values = ArrayList(languageAdapter.allItems)
                } else {
                    val arrayList = ArrayList<LanguageSelection>()
                    // Matches go under one header, so rows from the recent section do not appear
                    // in search results. For example, "fr" keeps "French", because the test is a
                    // lowercase, trimmed substring match.
                    arrayList.add(0, LanguageSelection("All Languages"))
                    for (lm in languageAdapter.languages) {
                        Log.d("TAG", "performFiltering: ")
                        if (lm.language?.lowercase(Locale.ROOT)?.trim()?.contains(charString.lowercase(Locale.ROOT).trim())!!) {
                            arrayList.add(LanguageSelection(lm))
                        }
                    }

                    filterResults.values = arrayList
                }
                return filterResults
            } else -> {
            val adapter = source as PhrasebookAdapter
            if (charString.isEmpty()) {
                // The unfiltered phrases list itself is returned, so filteredList then shares that
                // same object.
                filterResults.values = adapter.phrases
            } else {
                val list = ArrayList<PhrasebookModel>()
                for (pm in adapter.phrases) {
                    // For example, "hel" keeps a phrase whose startPhrase is "Hello".
                    if (pm.endPhrase.lowercase(Locale.ROOT).trim().contains(charString.lowercase(Locale.ROOT).trim()) || pm.startPhrase.lowercase(Locale.ROOT).trim().contains(charString.lowercase(Locale.ROOT).trim())) {
                        list.add(pm)
                    }
                }

                filterResults.values = list
            }
            return filterResults
        }
        }
    }

    override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
        when (mode) {
            LANGUAGE_FILTER -> {
                val languageAdapter = source as LanguageAdapter2
                // A result that is not an ArrayList leaves an empty list on screen.
                languageAdapter.filterArrayList = (if (filterResults?.values is ArrayList<*>) {
                    filterResults?.values as ArrayList<LanguageSelection>
                } else {
                    ArrayList<LanguageSelection>()
                })
                languageAdapter.notifyDataSetChanged()
            }
            else -> {
                val adapter = source as PhrasebookAdapter
                adapter.filteredList = filterResults?.values as ArrayList<PhrasebookModel>
                // The callback learns whether the filter left nothing to show, before the list is
                // redrawn.
                adapter.emptyListCallback.onListEmpty(adapter.filteredList.isEmpty())
                adapter.notifyDataSetChanged()
            }
        }
    }

    companion object {
        const val LANGUAGE_FILTER = 0
        const val PHRASE_FILTER = 1
    }
}
