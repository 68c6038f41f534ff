/*
 * Binds the phrase detail screen: a back button, a title, a nested search bar binding, the
 * expandable phrase list and two ad containers. The screen binding builds the search bar binding
 * from the view with id searchInclude, so the nested views are resolved in the same constructor
 * pass.
 */
package dorrilor.livelocations.streetview.livcams.databinding

import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import dorrilor.livelocations.streetview.livcams.R

/**
 * View binding of layout activity_phrase_detail; searchInclude is its search bar (phrase_search).
 */
class PhraseDetailBinding(val root: LinearLayout) {
    val btnBack: ImageView = root.findViewById(R.id.btnBack)
    val txtTitle: TextView = root.findViewById(R.id.txtTitle)
    /**
     * The included view must be a LinearLayout, since PhraseSearchBinding's constructor takes one;
     * the cast here is implicit in findViewById's generic return.
     */
    val searchInclude: PhraseSearchBinding = PhraseSearchBinding(root.findViewById(R.id.searchInclude))
    val phraseList: ExpandableListView = root.findViewById(R.id.phraseList)
    val phraseDetailBanner: FrameLayout = root.findViewById(R.id.phraseDetailBanner)
    val adFrame: FrameLayout = root.findViewById(R.id.adFrame)

    companion object {
        // Inflated with no parent, so the root's XML layout params are not resolved against a
        // container; setContentView supplies the parent afterwards.
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PhraseDetailBinding =
            PhraseDetailBinding(inflater.inflate(R.layout.activity_phrase_detail, null, false) as LinearLayout)
    }
}

/**
 * View binding of layout phrase_search.
 */
class PhraseSearchBinding(val root: LinearLayout) {
    /**
     * The search field and the button beside it that the detail screen wires for clearing.
     */
    val searchInput: EditText = root.findViewById(R.id.searchInput)
    val deleteButton: ImageView = root.findViewById(R.id.deleteButton)
}
