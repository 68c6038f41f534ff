package app.translation2

import androidx.recyclerview.widget.RecyclerView
import dorrilor.livelocations.streetview.livcams.databinding.PhraseItemLayoutBinding

/**
 * Holds one phrasebook category row.
 */
class PhraseViewHolder(val binding: PhraseItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)
