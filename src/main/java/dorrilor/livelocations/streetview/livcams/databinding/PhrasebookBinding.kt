/*
 * Binds the phrasebook screen: back button, the language label the user taps to change language,
 * the category RecyclerView and a frame for a native ad.
 */
package dorrilor.livelocations.streetview.livcams.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dorrilor.livelocations.streetview.livcams.R

/**
 * View binding of layout activity_phrasebook.
 */
class PhrasebookBinding(val root: LinearLayout) {
    val btnBack: ImageView = root.findViewById(R.id.btnBack)
    val txtLanguage: TextView = root.findViewById(R.id.txtLanguage)
    val rvPhrasebook: RecyclerView = root.findViewById(R.id.rvPhrasebook)
    val phrasebookNative: FrameLayout = root.findViewById(R.id.phrasebookNative)

    companion object {
        // Inflates with no parent; the activity passes the root to setContentView.
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PhrasebookBinding =
            PhrasebookBinding(inflater.inflate(R.layout.activity_phrasebook, null, false) as LinearLayout)
    }
}
