/*
 * Row holder of ChatAdapter built on a ChatItemBinding, keeping both the adapter and the binding.
 */
package app.translation2

import androidx.recyclerview.widget.RecyclerView
import dorrilor.livelocations.streetview.livcams.databinding.ChatItemBinding

class VoiceTranslateViewHolder(val adapter: ChatAdapter, val binding: ChatItemBinding) :
    RecyclerView.ViewHolder(binding.root)
