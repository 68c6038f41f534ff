/*
 * Shows LanguageItem rows with the entry at selectedPosition highlighted. A row click goes through
 * LanguageClickListener, which updates selectedPosition, reports it through onLanguageSelected and
 * redraws every row.
 */
package app.translation2

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import items.LanguageItem

import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.databinding.ItemLanguageLayoutBinding

class LanguageAdapter(
    val language: ArrayList<LanguageItem>,
    var selectedPosition: Int,
    val onLanguageSelected: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int = language.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = language[position]
        // The cast holds because onCreateViewHolder always returns a LanguageFlowCallback.
        val binding = (holder as LanguageFlowCallback).binding
        binding.textViewLanguage.text = item.name
        binding.textViewLanguageTranslated.text = item.translatedName
        binding.imgCountryFlag.text = item.countryFlag
        // Both branches set the background and the tick, so a reused row never keeps another row's
        // highlight.
        if (selectedPosition == position) {
            binding.root.setBackgroundResource(R.drawable.rectangle_shape_with_blue_stroke_2)
            binding.imageViewTick.setImageResource(R.drawable.ic_language_selected)
        } else {
            binding.root.setBackgroundResource(R.drawable.bg_roundrect_ripple_light_border_22)
            binding.imageViewTick.setImageResource(R.drawable.ic_language_unselected)
        }
        // The position is captured at bind time and passed to the listener.
        binding.root.setOnClickListener(LanguageClickListener(this, position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val root =
            LayoutInflater.from(parent.context).inflate(R.layout.item_language_layout, parent, false)
        val binding = ItemLanguageLayoutBinding.bind(root)
        return LanguageFlowCallback(binding)
    }
}
