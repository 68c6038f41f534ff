/*
 * Binds one group header row of the phrase list, resolving its title and icon from the inflated
 * root.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import dorrilor.livelocations.streetview.livcams.R

/**
 * View binding of layout phrase_header_item_layout (a phrase's group row).
 */
class PhraseHeaderItemLayoutBinding(val root: LinearLayout) {
    /**
     * Another name for root, so callers can refer to the whole row.
     */
    val holderContainer: LinearLayout = root
    val txtPhraseDIHeader: TextView = root.findViewById(R.id.txtPhraseDIHeader)
    val imgPhraseDIHeader: ImageView = root.findViewById(R.id.imgPhraseDIHeader)

    companion object {
        // With attachToParent false, inflate returns the row itself for the LinearLayout cast;
        // with true it returns parent.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PhraseHeaderItemLayoutBinding =
            PhraseHeaderItemLayoutBinding(inflater.inflate(R.layout.phrase_header_item_layout, parent, attachToParent) as LinearLayout)
    }
}
