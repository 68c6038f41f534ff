/*
 * Resolves the language picker's views by id from the inflated LinearLayout root. The search row
 * is an included layout with its own SearchInclude wrapper. Its two views are found inside that
 * row rather than across the whole screen. That row's root must be a LinearLayout.
 */
package dorrilor.livelocations.streetview.livcams.databinding

import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import dorrilor.livelocations.streetview.livcams.R

// View binding of activity_language_selection (the translation-language picker)
class ActivityLanguageSelectionBinding(val root: LinearLayout) {
    val btnBack: ImageView = root.findViewById(R.id.btnBack)
    val searchInclude = SearchInclude(root.findViewById(R.id.searchInclude))
    val adContainer: FrameLayout = root.findViewById(R.id.adContainer)
    val languageList: RecyclerView = root.findViewById(R.id.languageList)

    // The search row: the query field and its clear button
    class SearchInclude(val root: LinearLayout) {
        val searchEditText: EditText = root.findViewById(R.id.searchEditText)
        val deleteButton: ImageView = root.findViewById(R.id.deleteButton)
    }

    companion object {
        /**
         * Inflated without a parent, so the caller attaches the root itself, e.g. through
         * setContentView.
         */
        fun inflate(inflater: LayoutInflater): ActivityLanguageSelectionBinding =
            ActivityLanguageSelectionBinding(inflater.inflate(R.layout.activity_language_selection, null, false) as LinearLayout)
    }
}
