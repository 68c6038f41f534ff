package app.translation2

import androidx.recyclerview.widget.RecyclerView
import dorrilor.livelocations.streetview.livcams.databinding.ItemLanguageLayoutBinding

// Row holder of LanguageAdapter
class LanguageFlowCallback(val binding: ItemLanguageLayoutBinding) : RecyclerView.ViewHolder(binding.root)
