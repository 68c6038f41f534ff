/*
 * Wraps one inflated header_item_layout whose root is a FrameLayout, and finds txtHeader once at
 * construction.
 */
package headerlayout

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import dorrilor.livelocations.streetview.livcams.R

// View binding of header_item_layout (a section header of the language picker)
class HeaderItemLayoutBinding(val root: FrameLayout) {
    val txtHeader: TextView = root.findViewById(R.id.txtHeader)

    companion object {
        // With attach true and a parent, inflate returns the parent, which the cast then requires
        // to be a FrameLayout.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): HeaderItemLayoutBinding =
            HeaderItemLayoutBinding(inflater.inflate(R.layout.header_item_layout, parent, attach) as FrameLayout)
    }
}
