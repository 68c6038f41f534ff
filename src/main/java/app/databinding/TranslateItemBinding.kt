/*
 * Wraps one inflated translation row and finds its two buttons and four text views once, when the
 * binding is built.
 */
package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import dorrilor.livelocations.streetview.livcams.R

// View binding of translation_item_layout (one history / favourites row)
class TranslateItemBinding(val root: LinearLayout) {
    val btnDelete: ImageView = root.findViewById(R.id.btnDelete)
    val btnFav: ImageView = root.findViewById(R.id.btnFav)
    val txtTransItemF: TextView = root.findViewById(R.id.txtTransItemF)
    val txtTransItemT: TextView = root.findViewById(R.id.txtTransItemT)
    val txtOrignalText: TextView = root.findViewById(R.id.txtOrignalText)
    val txtTransItemI: TextView = root.findViewById(R.id.txtTransItemI)

    companion object {
        // The view must be the row layout's LinearLayout root; any other view type fails here with
        // ClassCastException.
        fun bind(view: View): TranslateItemBinding = TranslateItemBinding(view as LinearLayout)
    }
}
