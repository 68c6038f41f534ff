/*
 * Row holder of ChatAdapter built on a DateViewChatBinding, keeping both the adapter and the
 * binding.
 */
package app.translation2

import androidx.recyclerview.widget.RecyclerView
import dorrilor.livelocations.streetview.livcams.databinding.DateViewChatBinding

class DateViewHolder(val adapter: ChatAdapter, val binding: DateViewChatBinding) :
    RecyclerView.ViewHolder(binding.root)
