package camera

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

// View binding of activity_voice_translate_new (the voice conversation screen)
class ChatBinding(
    val root: ConstraintLayout,
    val adBottomLayout: FrameLayout,
    val adTopLayout: FrameLayout,
    val btnBack: ImageView,
    val btnFromRecording: ImageView,
    val btnSwap: ImageView,
    val btnToRecording: ImageView,
    val chatList: RecyclerView,
    val imageView26: ImageView,
    val loadingConversation: ProgressBar,
    val noChatAvailable: ConstraintLayout,
    val selectFrom: TextView,
    val selectTo: TextView,
    val speakLayout: ConstraintLayout,
    val textView13: TextView,
    val toolbarTitle: TextView,
)
