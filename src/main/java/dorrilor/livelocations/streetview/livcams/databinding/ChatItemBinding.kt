/*
 * Holds direct references to the views of one chat bubble row, looked up once by id from its root
 * so the row can be filled and wired without searching the view tree again. Every property is
 * resolved in the constructor and declared non-null, so a layout that lacks any of these ids fails
 * with an exception when the binding is built.
 */
package dorrilor.livelocations.streetview.livcams.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import dorrilor.livelocations.streetview.livcams.R

// View binding of chat_item (one bubble of the voice conversation)
class ChatItemBinding(val root: ConstraintLayout) {
    val imageView21: ImageView = root.findViewById(R.id.imageView21)
    val chatBubbleView: LinearLayout = root.findViewById(R.id.chatBubbleView)
    val dividerView: View = root.findViewById(R.id.dividerView)
    val txtFrom: TextView = root.findViewById(R.id.txtFrom)
    val txtTo: TextView = root.findViewById(R.id.txtTo)
    val selectFromPrompt: TextView = root.findViewById(R.id.selectFromPrompt)
    val selectToPrompt: TextView = root.findViewById(R.id.selectToPrompt)
    val speakeLottieOne: LottieAnimationView = root.findViewById(R.id.speakeLottieOne)
    val btnSpeakPrimary: ImageView = root.findViewById(R.id.btnSpeakPrimary)
    val btnCopyPrimary: ImageView = root.findViewById(R.id.btnCopyPrimary)
    val btnDelete: ImageView = root.findViewById(R.id.btnDelete)

    companion object {
        // The cast throws ClassCastException unless the view passed in is the row's root
        // ConstraintLayout, not one of its children.
        fun bind(view: View): ChatItemBinding = ChatItemBinding(view as ConstraintLayout)
    }
}
