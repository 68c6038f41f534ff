/*
 * Binds one phrasebook category row: its type label, icon, title and description, resolved from
 * the inflated LinearLayout root.
 */
package dorrilor.livelocations.streetview.livcams.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import dorrilor.livelocations.streetview.livcams.R

/**
 * View binding of layout phrase_item_layout (a phrasebook category row).
 */
class PhraseItemLayoutBinding(val root: LinearLayout) {
    val txtPhraseItemType: TextView = root.findViewById(R.id.txtPhraseItemType)
    val imgPhraseItem: ImageView = root.findViewById(R.id.imgPhraseItem)
    val txtPhraseItemTitle: TextView = root.findViewById(R.id.txtPhraseItemTitle)
    val txtPhraseItemDesc: TextView = root.findViewById(R.id.txtPhraseItemDesc)

    companion object {
        // Callers must pass attachToParent false. With true and a non-null parent,
        // LayoutInflater.inflate returns the parent instead of the row, so the cast would apply to
        // the wrong view; with false, the parent only sizes the row's layout params.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PhraseItemLayoutBinding =
            PhraseItemLayoutBinding(inflater.inflate(R.layout.phrase_item_layout, parent, attachToParent) as LinearLayout)
    }
}
