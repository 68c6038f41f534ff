/*
 * Caches the views of one row of the app-language list, resolved by id when the binding is built
 * from the row's root LinearLayout.
 */
package dorrilor.livelocations.streetview.livcams.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import dorrilor.livelocations.streetview.livcams.R

// View binding of item_language_layout (one row of the app-language list)
class ItemLanguageLayoutBinding(val root: LinearLayout) {
    val textViewLanguage: TextView = root.findViewById(R.id.textViewLanguage)
    val textViewLanguageTranslated: TextView = root.findViewById(R.id.textViewLanguageTranslated)
    /**
     * Declared as a TextView, so the flag is set with setText rather than as an image resource.
     */
    val imgCountryFlag: TextView = root.findViewById(R.id.imgCountryFlag)
    val imageViewTick: ImageView = root.findViewById(R.id.imageViewTick)

    companion object {
        // The cast requires the row's root view to be a LinearLayout.
        fun bind(view: View): ItemLanguageLayoutBinding = ItemLanguageLayoutBinding(view as LinearLayout)
    }
}
