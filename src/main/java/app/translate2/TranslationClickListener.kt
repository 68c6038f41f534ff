/*
 * Handles clicks for several translation screens, with kind choosing how owner, payload and extra
 * are cast and used. Kind 0 appends text to the input field and collapses it, kind 1 deletes one
 * voice chat entry and resets the screen when nothing meaningful is left, kind 2 forwards a
 * phrasebook item to its adapter's listener, and any other kind toggles a translation's favorite
 * state. A mismatch between kind and argument types throws ClassCastException.
 */
package app.translate2

import android.view.View
import app.translation2.ChatAdapter
import app.translation2.TranslationAdapter
import app.translation2.VoiceTranslateViewHolder
import app.translation2.PhrasebookAdapter
import app.databinding.TranslateItemBinding
import databinding.ActivityTranslateAllBinding
import databinding.PhraseDetailItemLayoutBinding
import kotlin.jvm.internal.Ref
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.model.PhrasebookModel
import dorrilor.livelocations.streetview.livcams.model.TranslateModel
import dorrilor.livelocations.streetview.livcams.view.activity.TextTranslateActivity
import dorrilor.livelocations.streetview.livcams.view.activity.VoiceTranslateActivity
import ads.hideView
import app.view.ViewUtils

class TranslationClickListener(
    val owner: Any?,
    val payload: Any?,
    val extra: Any?,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {

            0 -> {
                val holder = owner as ActivityTranslateAllBinding

                val item = payload as CharSequence
                val activity = extra as TextTranslateActivity

                // 🔹 Append text into input field
                holder.edtFrom.append(item)

                holder.pasteButton.visibility = View.GONE
                // Collapses the input area after the paste.
                TextTranslateActivity.setInputExpanded(activity, false)
            }


            1 -> {
                val list = owner as ChatAdapter
                val holder = payload as VoiceTranslateViewHolder
                val model = extra as TranslateModel
                val activity = list.activity

                // -------------------------------------------------
                // Delete single chat item
                // -------------------------------------------------
                ViewUtils.onViewClicked(view)

                // Order matters: the entry leaves the adapter list, then the view model deletes
                // it, then the adapter is told about the removal.
                val data = list.chatList
                data.removeAt(holder.adapterPosition)

                activity.viewModel.deleteTranslation(model)
                // After removal the chat counts as empty when nothing is left or only one String
                // entry remains; [String, model] minus the model leaves [String] and runs the
                // reset below.
                list.notifyItemRemoved(holder.adapterPosition)

                // -------------------------------------------------
                // If the list became empty or only a String entry remains
                // -------------------------------------------------
                if (data.isNotEmpty() &&
                    !(data.size == 1 && data.last() is String)
                ) {
                    // Keep normal UI
                    activity.binding.noChatAvailable.visibility = View.GONE
                } else {
                    // -------------------------------------------------
                    // Delete all chats
                    // -------------------------------------------------
                    activity.viewModel.deleteAllTranslations()

                    activity.binding.noChatAvailable.visibility = View.VISIBLE
                    data.clear()

                    // -------------------------------------------------
                    // Reset Voice UI
                    // -------------------------------------------------
                    val voiceActivity = list.listCallBacks as VoiceTranslateActivity

                    // Reset: both ad layouts are hidden, the timer is cancelled and dropped, and
                    // the view model is enabled again before a full refresh.
                    voiceActivity.binding.adBottomLayout.hideView()
                    voiceActivity.binding.adTopLayout.hideView()

                    voiceActivity.expTimer?.cancel()
                    voiceActivity.expTimer = null
                    voiceActivity.viewModel.isEnabled = true

                    // Full refresh
                    list.notifyDataSetChanged()
                }
            }


            2 -> {
                val adapter = owner as PhrasebookAdapter
                val item = payload as PhrasebookModel
                // The binding comes wrapped in a Ref.ObjectRef and is read at click time, so the
                // listener gets whatever element it holds then.
                val childBinding = extra as Ref.ObjectRef<*>

                // 🔹 Notify UI update
                adapter.listener(item, childBinding.element as PhraseDetailItemLayoutBinding)
            }

            else -> {
                val list = owner as TranslationAdapter
                val item = payload as TranslateModel
                val binding = extra as TranslateItemBinding

                // With hideDelete set, the item leaves the list, its favorite flag is flipped and
                // the whole list refreshes; a null list skips only the removal.
                if (list.hideDelete) {
                    // 🔹 Remove from list and toggle favorite
                    list.translationList?.remove(item)
                    item.isFavorite = !item.isFavorite
                    list.onFavoriteClick(item)
                    list.notifyDataSetChanged()

                } else {
                    // 🔹 Toggle favorite
                    if (item.isFavorite) {
                        // Otherwise only the flag and this row's icon change, with onFavoriteClick
                        // called in either direction.
                        item.isFavorite = false
                        binding.btnFav.setImageResource(R.drawable.ic_fav_item)
                        list.onFavoriteClick(item)
                    } else {
                        item.isFavorite = true
                        list.onFavoriteClick(item)
                        binding.btnFav.setImageResource(R.drawable.ic_fav_item_selected)
                    }
                }
            }
        }
    }
}
