/*
 * Keeps one mixed list of date-label strings and TranslateModel messages and shows it as two row
 * types in a RecyclerView. A single new message goes through addMessage, which rebuilds the whole
 * list with headers. A stored list goes through submitList, which hands the work to a coroutine on
 * the activity's lifecycle scope. Binding a message row wires its buttons and, when
 * speakingPosition matches that row and neither pending flag is set, starts text-to-speech through
 * the activity's view model with SpeechLaunchAction callbacks. speakingPosition and the two
 * pending flags are shared state, and SpeechStateCallback clears speakingPosition back to -1.
 */
package app.translation2

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.dispatch.ClickDispatcher
import app.translate2.ChatListUpdater
import app.translate2.TranslationClickListener
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.databinding.ChatItemBinding
import dorrilor.livelocations.streetview.livcams.databinding.DateViewChatBinding
import dorrilor.livelocations.streetview.livcams.model.TranslateModel
import dorrilor.livelocations.streetview.livcams.view.activity.VoiceTranslateActivity

/**
 * activity supplies the lifecycle scope for submitList, the view model used for speech and the
 * context for copying.
 */
class ChatAdapter(val listCallBacks: ChatListCallbacks, val activity: VoiceTranslateActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * String entries are date headers and TranslateModel entries are messages; getItemViewType and
     * onBindViewHolder both depend on this split.
     */
    val chatList = mutableListOf<Any>()

    /**
     * -1 means no row is queued to speak; a value equal to a bound row's adapter position makes
     * onBindViewHolder start speech for that row.
     */
    var speakingPosition: Int = -1
    /**
     * While either flag is true, binding skips speech, resets speakingPosition to -1 and shows the
     * idle speak icon.
     */
    var isPlaybackPending = false
    var isRecordingPending =false

    // Rebuilds the list so that each day's messages are preceded by a date header
    fun addMessage(message: TranslateModel) {
        chatList.add(message)
        val newList = mutableListOf<Any>()
        var lastDateHeader: String? = null
        // filterIsInstance drops the old header strings, so headers are worked out again from
        // scratch on every call, in insertion order; a header is added whenever the label differs
        // from the previous message's label, so labels Today, Yesterday, Today give three headers,
        // while Today, Today, Yesterday give two.
        chatList
            .filterIsInstance<TranslateModel>()
            .forEach { msg ->
                val dateHeader = formatDateLabel(msg.dateTime)
                if (lastDateHeader == null || lastDateHeader != dateHeader) {
                    newList.add(dateHeader)
                    lastDateHeader = dateHeader
                }
                newList.add(msg)
            }
        chatList.clear()
        chatList.addAll(newList)
        // A full refresh is needed because inserting a header can shift every later position.
        notifyDataSetChanged()
    }

    // Shows the stored conversation: ChatListUpdater rebuilds the rows with their date headers
    fun submitList(messages: List<TranslateModel>?) {
        // The messages are copied into a new ArrayList before being handed over, and null stays
        // null; the work runs on the main dispatcher and is cancelled with the activity's
        // lifecycle scope.
        activity.lifecycleScope.launch(Dispatchers.Main, block = ChatListUpdater(messages?.let { ArrayList(it) }, activity))
    }

    /**
     * Compares year and day-of-year in the default time zone; yesterday is now minus one day, so
     * it also rolls the year back when today is the first day of a year, and such a message still
     * reads Yesterday; older dates get an abbreviated month, two-digit day and four-digit year in
     * the default locale.
     */
    fun formatDateLabel(timestamp: Long): String {
        val messageDate = Calendar.getInstance().apply {
            timeInMillis = timestamp
        }
        val today = Calendar.getInstance()
        val yesterday = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, -1)
        }
        return when {
            messageDate.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                    messageDate.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR) -> "Today"
            messageDate.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR) &&
                    messageDate.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR) -> "Yesterday"
            else -> {
                val format = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
                format.format(messageDate.time)
            }
        }
    }


    override fun getItemCount(): Int = chatList.size

    /**
     * Type 2 is a header and type 1 a message; onCreateViewHolder inflates the message layout only
     * for 1 and the date layout for anything else.
     */
    override fun getItemViewType(position: Int): Int {
        return when (chatList[position]) {
            is String -> 2
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = chatList[position]

        // The header's alignment follows the row after it: END only when the next row is a message
        // with chatMode 1, START when it is chatMode 0, another header, or there is no next row.
        if (holder is DateViewHolder && item is String) {
            val date = item
            holder.binding.txtDate.text = date
            val isNextAvailable = position + 1 < this@ChatAdapter.chatList.size
            var nextBubble : TranslateModel? = null
            if (isNextAvailable){
                val next = this@ChatAdapter.chatList[position + 1]
                nextBubble = next as? TranslateModel
            }
            holder.binding.txtDate.gravity = if (isNextAvailable) {
                if (nextBubble?.chatMode == 1) Gravity.END
                else Gravity.START
            } else {
                Gravity.START
            }
        } else if (holder is VoiceTranslateViewHolder && item is TranslateModel) {
            val message = item
            val binding = holder.binding

            // The params object is changed in the branches below and set back on the view further
            // down so the new horizontal bias takes effect.
            val layoutParams = binding.chatBubbleView.layoutParams as ConstraintLayout.LayoutParams

            // chatMode 0 pins the bubble left with bias 0; any other mode pins it right with bias
            // 1 and swaps the two language prompts.
            if (message.chatMode == 0) {
                binding.imageView21.setImageResource(R.drawable.swap_icon_chat_left)
                binding.chatBubbleView.setBackgroundResource(R.drawable.chat_left_buble)
                binding.dividerView.setBackgroundResource(R.color.chat_divider_color_left)
                binding.txtFrom.text = message.primaryText
                binding.txtTo.text = message.secondaryText
                layoutParams.horizontalBias = 0f
                binding.let {
                    it.txtFrom.setTextColor(ContextCompat.getColor(it.root.context, R.color.fromLanguagecolor))
                    it.txtTo.setTextColor(ContextCompat.getColor(it.root.context, R.color.toLanguagecolor_left))}
                binding.selectFromPrompt.text = message.langFrom
                binding.selectToPrompt.text = message.langTo;
            }else{
                binding.imageView21.setImageResource(R.drawable.swap_icon_chat_right)
                binding.dividerView.setBackgroundResource(R.color.chat_divider_color_right)
                binding.chatBubbleView.setBackgroundResource(R.drawable.chat_right_buble)
                binding.txtFrom.text = message.primaryText
                binding.txtTo.text = message.secondaryText
                layoutParams.horizontalBias = 1f

                binding.let {
                    it.txtFrom.setTextColor(ContextCompat.getColor(it.root.context, R.color.fromLanguagecolor))
                    it.txtTo.setTextColor(ContextCompat.getColor(it.root.context, R.color.toLanguagecolor_right))}

                binding.selectFromPrompt.text = message.langTo;
                binding.selectToPrompt.text = message.langFrom;
            }

            binding.chatBubbleView.layoutParams = layoutParams
            // The idle state is set before the speech check so a recycled view does not keep the
            // animation from another row.
            binding.speakeLottieOne.visibility = View.INVISIBLE
            binding.btnSpeakPrimary.visibility = View.VISIBLE
            // Listeners are created again on each bind because views are reused; the argument
            // order of ChatItemClickListener picks its mode, so (adapter, binding) stops speech
            // and (binding, adapter) copies the texts.
            binding.speakeLottieOne.setOnClickListener(ChatItemClickListener(this@ChatAdapter,binding))
            binding.btnCopyPrimary.setOnClickListener(ChatItemClickListener(binding, this@ChatAdapter))
            binding.btnDelete.setOnClickListener(TranslationClickListener(this@ChatAdapter,holder,message,1))
            binding.btnSpeakPrimary.setOnClickListener(ClickDispatcher(4,this@ChatAdapter,holder))

            // Speak the translated text of the item selected for playback
            if (!isRecordingPending && speakingPosition != -1 && holder.adapterPosition == speakingPosition) {
                if (!isPlaybackPending) {
                    val originalText = binding.txtFrom.text.toString()
                    val translatedText = binding.txtTo.text.toString()
                    val speakAnimation = binding.speakeLottieOne
                    val speakIcon = binding.btnSpeakPrimary
                    val textToSpeak =  translatedText
                    if (textToSpeak.isNotEmpty()) {
                        // Only the translated text is spoken, using codeTo in mode 0 and codeFrom
                        // otherwise, which matches the prompts swapped above.
                        val codeCheck = if (message.chatMode == 0) {
                            message.codeTo
                        }else {
                            message.codeFrom
                        }
                        println("printingAllData: codeCheck: $codeCheck")
                        val codeToSpeak = activity.viewModel.getSpeechCodeForSpeakTracer(codeCheck)
                        println("printingAllData: codeToSpeak: $codeToSpeak  Text Will be :  $textToSpeak")
                        // If no speech code is found nothing is spoken and speakingPosition stays
                        // as it was; otherwise the kind 0 callback leads to the speaking animation
                        // and the kind 1 callback to the idle icon.
                        if (codeToSpeak != null) {
                            activity.viewModel.speak(
                                codeToSpeak,
                                textToSpeak, SpeechLaunchAction(activity, this@ChatAdapter, speakAnimation, speakIcon, 0), SpeechLaunchAction(activity, this@ChatAdapter, speakAnimation, speakIcon, 1))
                        }
                    }

                }
            }
            // A pending playback or recording cancels the queued position and forces the idle
            // icons, after the speech check above.
            if (isPlaybackPending){
                speakingPosition = -1
                binding.speakeLottieOne.visibility = View.INVISIBLE
                binding.btnSpeakPrimary.visibility = View.VISIBLE
            }
            if (isRecordingPending){
                speakingPosition = -1
                binding.speakeLottieOne.visibility = View.INVISIBLE
                binding.btnSpeakPrimary.visibility = View.VISIBLE
            }

            // Text alignment follows the bubble side: END for chatMode 1, START for any other
            // mode.
            if (message.chatMode == 1){
                binding.txtFrom.gravity = Gravity.END
                binding.txtTo.gravity = Gravity.END
            }
            else {
                binding.txtFrom.gravity = Gravity.START
                binding.txtTo.gravity = Gravity.START
            }

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == 1){
            val root = LayoutInflater.from(parent.context).inflate(R.layout.chat_item, parent, false)
            val binding = ChatItemBinding.bind(root)
            VoiceTranslateViewHolder(this@ChatAdapter,binding)
        }else {
            val root = LayoutInflater.from(parent.context).inflate(
                R.layout.date_view_chat,
                parent,
                false
            )
            val binding = DateViewChatBinding.bind(root)
            DateViewHolder(this@ChatAdapter, binding)


        }
    }
}
