package dorrilor.livelocations.streetview.livcams.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import dorrilor.livelocations.streetview.livcams.R

// View binding of date_view_chat (the date header of the voice conversation)
class DateViewChatBinding(val root: FrameLayout) {
    val txtDate: TextView = root.findViewById(R.id.txtDate)

    companion object {
        fun bind(view: View): DateViewChatBinding = DateViewChatBinding(view as FrameLayout)
    }
}
