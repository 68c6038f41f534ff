/*
 * Wraps the inflated history layout and resolves its views by id once, at construction. The layout
 * root must be a LinearLayout, because inflate casts it. A missing id fails when its non-null
 * field is assigned.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dorrilor.livelocations.streetview.livcams.R

// View binding of activity_translation_history (the history / favourites screen)
class HistoryBinding(val root: LinearLayout) {
    val titleText: TextView = root.findViewById(R.id.titleText)
    val emptyText: TextView = root.findViewById(R.id.emptyText)
    val backButton: ImageView = root.findViewById(R.id.backButton)
    val secondaryButton: TextView = root.findViewById(R.id.secondaryButton)
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)
    val adFrame: FrameLayout = root.findViewById(R.id.adFrame)
    /**
     * Typed as plain View, so callers get only View methods without a cast.
     */
    val shimmerViewContainer: View = root.findViewById(R.id.shimmerViewContainer)

    companion object {
        fun inflate(inflater: LayoutInflater): HistoryBinding =
            HistoryBinding(inflater.inflate(R.layout.activity_translation_history, null, false) as LinearLayout)
    }
}
