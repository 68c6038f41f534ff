/*
 * Handles clicks on a chat row's buttons, with the behaviour fixed by the constructor used:
 * (binding, adapter) selects copying and (adapter, binding) selects stopping speech. Both paths
 * reach the view model or the context through adapter.activity.
 */
package app.translation2

import android.view.View
import android.widget.Toast

import app.util.MiscUtils

import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.databinding.ChatItemBinding

// mode 0 stops the running speech, any other mode copies both texts to the clipboard
class ChatItemClickListener : View.OnClickListener {

    private val binding : ChatItemBinding
    private val adapter : ChatAdapter
    private val mode : Int
    constructor(binding : ChatItemBinding, adapter : ChatAdapter) {
        mode = 1
        this.binding = binding
        this.adapter = adapter
    }

    constructor(adapter : ChatAdapter, binding:ChatItemBinding) {
        mode = 0
        this.adapter = adapter
        this.binding = binding
    }

    override fun onClick(view: View?) {
        when(mode) {
            0->{
                adapter.activity.viewModel.stopSpeaking()
                binding.speakeLottieOne.visibility = View.INVISIBLE
                binding.btnSpeakPrimary.visibility = View.VISIBLE
            }
            else->{
                val textFrom = binding.txtFrom.text.toString()
                val textTo = binding.txtTo.text.toString()
                // Two line separators leave one blank line between the original and the translated
                // text.
                val combinedText = "$textFrom${System.lineSeparator()}${System.lineSeparator()}$textTo"
                val context = adapter.activity
                MiscUtils.copyToClipboard(context, combinedText)
                // The toast uses the application context rather than the activity.
                Toast.makeText(context.applicationContext,context.getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
