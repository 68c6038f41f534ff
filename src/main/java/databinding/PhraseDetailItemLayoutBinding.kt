/*
 * Binds one expanded phrase row and resolves its five child views once. inflate can put the row
 * into an optional parent. With attachToParent true, LayoutInflater returns the parent instead of
 * the row. The LinearLayout cast then holds only if the parent is itself a LinearLayout, and the
 * fields are looked up inside that parent.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import dorrilor.livelocations.streetview.livcams.R

/**
 * View binding of layout phrase_detail_item_layout (an expanded phrase: its translation, copy and
 * speak buttons; its check box and selected mark).
 */
class PhraseDetailItemLayoutBinding(val root: LinearLayout) {
    val txtPhraseDITitle: TextView = root.findViewById(R.id.txtPhraseDITitle)
    val imgPhraseDICopy: ImageView = root.findViewById(R.id.imgPhraseDICopy)
    val fabTranslateSpeakF: ImageView = root.findViewById(R.id.fabTranslateSpeakF)
    val chkPhraseDI: CheckBox = root.findViewById(R.id.chkPhraseDI)
    val imgPhraseDISelected: ImageView = root.findViewById(R.id.imgPhraseDISelected)

    companion object {
        // @JvmStatic lets Java adapters call PhraseDetailItemLayoutBinding.inflate directly.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PhraseDetailItemLayoutBinding =
            PhraseDetailItemLayoutBinding(inflater.inflate(R.layout.phrase_detail_item_layout, parent, attachToParent) as LinearLayout)
    }
}
