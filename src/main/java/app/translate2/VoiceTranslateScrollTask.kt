/*
 * Posted task for the voice translation screen, with mode picking one of two jobs. Mode 0 restarts
 * voice recognition on resume when a recognition is pending and the chat has messages, and hides
 * both ad layouts when the chat is empty. Any other mode scrolls the chat to its last message.
 * Exceptions in either job are caught and ignored.
 */
package app.translate2

import android.util.Log
import ads.hideView
import dorrilor.livelocations.streetview.livcams.view.activity.VoiceTranslateActivity

class VoiceTranslateScrollTask(private val activity: VoiceTranslateActivity, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                Log.e("MonetizationPlanTag", "2 onResume: ${activity.chatAdapter?.chatList.toString()}")
                try {
                    activity.chatAdapter?.chatList?.let { chatList ->
                        if (chatList.isNotEmpty()) {
                            try {
                                // pending is cleared before recognition starts, so a repeated run
                                // does not start it twice; recognition starts only when
                                // speechLauncher is null.
                                if (activity.viewModel.pending) {
                                    activity.viewModel.pending = false
                                    if (activity.speechLauncher == null) {
                                        activity.startVoiceRecognition()
                                    }
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        } else {
                            // An empty chat list hides both ad layouts. A null adapter or list
                            // does nothing.
                            activity.binding.adTopLayout?.let { it.hideView() }
                            activity.binding.adBottomLayout?.let { it.hideView() }
                        }
                    }
                } catch (e: Exception) {
                }
            }
            else -> {
                try {
                    // The target is the last index: with 3 messages this scrolls to position 2. An
                    // empty list gives -1 and a null adapter throws; both end in the catch.
                    activity.binding.chatList.smoothScrollToPosition(activity.chatAdapter!!.chatList.size - 1)
                } catch (e: Exception) {
                }
            }
        }
    }
}
