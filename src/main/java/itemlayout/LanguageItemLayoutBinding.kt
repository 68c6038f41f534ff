/*
 * Wraps one inflated language_item_layout row with a LinearLayout root, and finds its three text
 * views once at construction.
 */
package itemlayout

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import dorrilor.livelocations.streetview.livcams.R

// View binding of language_item_layout (one row of the language picker)
class LanguageItemLayoutBinding(val root: LinearLayout) {
    val txtLanguageName: TextView = root.findViewById(R.id.txtLanguageName)
    val textViewLanguageTranslated: TextView = root.findViewById(R.id.textViewLanguageTranslated)
    /**
     * The flag is a TextView, so it shows text such as an emoji rather than an image.
     */
    val imgCountryFlag: TextView = root.findViewById(R.id.imgCountryFlag)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): LanguageItemLayoutBinding =
            LanguageItemLayoutBinding(inflater.inflate(R.layout.language_item_layout, parent, attach) as LinearLayout)
    }
}
