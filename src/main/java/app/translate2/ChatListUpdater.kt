/*
 * Rebuilds the voice-translation screen's chat list from saved translations, as a suspend block
 * run in a coroutine scope. It hides the loading indicator and rewrites the activity's adapter
 * list with date labels placed between messages. It then either scrolls to the newest row or shows
 * the empty-state view and hides both ad layouts.
 */
package app.translate2

import android.view.View
import app.translation2.ChatAdapter
import ads.hideView
import kotlinx.coroutines.CoroutineScope
import dorrilor.livelocations.streetview.livcams.model.TranslateModel
import dorrilor.livelocations.streetview.livcams.view.activity.VoiceTranslateActivity

class ChatListUpdater(
    private val chatList: List<TranslateModel>?,
    private val activity: VoiceTranslateActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        println("onCreateViewHolderChatt : initChatList size: ${chatList?.size}")

        activity.binding.loadingConversation.visibility = View.GONE

        // A null list leaves every view except the loading indicator unchanged.
        chatList?.let { list ->
            if (list.isNotEmpty()) activity.showChatList(true)

            val adapter = activity.chatAdapter
            if (adapter != null) {
                // The cast requires the list to be an ArrayList at runtime; any other List
                // implementation throws ClassCastException.
                val items = list as ArrayList<TranslateModel>
                adapter.chatList.clear()
                adapter.chatList.addAll(items)
                adapter.chatList.clear()

                // A date label goes before the first message of each new date
                var lastDate: String? = null
                // Example: messages on dates A, A, B give the rows label A, message, message,
                // label B, message, so the adapter list ends up longer than the input.
                for (message in items) {
                    val currentDate = adapter.formatDateLabel(message.dateTime)
                    if (lastDate == null || lastDate != currentDate) {
                        lastDate = currentDate
                        adapter.chatList.add(currentDate)
                    }
                    adapter.chatList.add(message)
                }

                adapter.notifyDataSetChanged()
            }

            val currentAdapter = activity.chatAdapter
            if (currentAdapter != null && currentAdapter.chatList != null) {
                val binding = activity.binding
                if (list.isNotEmpty()) {
                    binding.noChatAvailable.visibility = View.GONE
                    // The target index counts label rows too, so it points at the last row of the
                    // adapter list, not the last input message.
                    binding.chatList.smoothScrollToPosition(currentAdapter.chatList.size - 1)
                } else {
                    binding.noChatAvailable.visibility = View.VISIBLE
                    binding.adBottomLayout.hideView()
                    binding.adTopLayout.hideView()
                }
            }
        }
    }
}
