/*
 * Displays phrasebook categories in a RecyclerView, one row per PhrasebookModel. The caller hands
 * over a list through setPhrasebookList, which redraws every row. onBindViewHolder fills each row
 * with the category name, an icon found by getDrawableFromIcon, a phrase count and the end phrase.
 * Tapping a row, or calling the static handlePhraseClick, passes that model to onPhraseClick.
 */
package dorrilor.livelocations.streetview.livcams.view.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView

import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.databinding.PhraseItemLayoutBinding
import dorrilor.livelocations.streetview.livcams.model.PhrasebookModel

import app.translation2.PhraseViewHolder

@Keep
class PhraseBookAdapter(
    private val onSpeakClick: (PhrasebookModel) -> Unit,
    private val onPhraseClick: (PhrasebookModel) -> Unit,
    private val onCopyClick: (PhrasebookModel) -> Unit,
) : RecyclerView.Adapter<PhraseViewHolder>() {


    private var phrasebookModel: ArrayList<PhrasebookModel> = arrayListOf()
    override fun getItemCount(): Int = phrasebookModel.size


    @SuppressLint("NotifyDataSetChanged")
    fun setPhrasebookList(phrasesList: ArrayList<PhrasebookModel>) {
        // The adapter keeps the caller's list itself rather than a copy, so later changes the
        // caller makes to it are read here but no notification is sent for them.
        this.phrasebookModel = phrasesList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhraseViewHolder {
        return PhraseViewHolder(
            PhraseItemLayoutBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: PhraseViewHolder, position: Int) {
        val item = phrasebookModel[position]
        holder.binding.apply {
            txtPhraseItemType.text = item.name
            // Any exception thrown while setting the icon is ignored, so the row still gets its
            // other text.
            try {
                imgPhraseItem.setImageResource(getDrawableFromIcon(item.icon))
            } catch (e: java.lang.Exception) {
            }
            // For example, an itemCounts of 12 shows as "12 phrases".
            txtPhraseItemTitle.text = "${item.itemCounts} phrases"
            txtPhraseItemDesc.text = item.endPhrase

        }
        // The listener is set again on each bind, so a recycled holder reports the item at its
        // current position.
        holder.itemView.setOnClickListener {
            onPhraseClick.invoke(item)
        }


    }


    /**
     * Maps a category icon name to its drawable resource id. Any name not in the list gives 0.
     */
    fun getDrawableFromIcon(catIcon: String): Int {
        return when (catIcon) {
            "ic_calendar" -> R.drawable.ic_calendar
            "ic_expression" -> R.drawable.ic_expression
            "ic_restaurant" -> R.drawable.ic_restaurant
            "ic_hotel" -> R.drawable.ic_hotel
            "ic_greeting_card" -> R.drawable.ic_greeting_card
            "ic_travel_luggage" -> R.drawable.ic_travel_luggage
            "ic_emergency_call" -> R.drawable.ic_emergency_call
            "ic_bank" -> R.drawable.ic_bank
            "ic_shop" -> R.drawable.ic_shop
            "ic_work" -> R.drawable.ic_work
            "ic_others" -> R.drawable.ic_others
            "ic_airplane" -> R.drawable.ic_airplane
            else -> 0 // No drawable for an unknown icon name
        }
    }

    companion object {
        /**
         * A category row was tapped.
         */
        @JvmStatic
        fun handlePhraseClick(adapter: PhraseBookAdapter, model: PhrasebookModel, view: android.view.View) {
            adapter.onPhraseClick.invoke(model)
        }
    }

}
