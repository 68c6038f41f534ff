/*
 * Binds a nullable list of translation records to recycler rows, showing source and target
 * language codes, the secondary and primary texts, and a favorite icon per row. Rows are inflated
 * in onCreateViewHolder, where the delete button's visibility is fixed from hideDelete.
 * onBindViewHolder then fills each row and attaches listeners for the favorite button, the delete
 * button and the whole row, each given this adapter and the row's record.
 */
package app.translation2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.databinding.TranslateItemBinding
import app.translate2.HistoryItemClickHandler
import app.translate2.TranslationClickListener

import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.model.TranslateModel

class TranslationAdapter(
    val hideDelete: Boolean,
    val onFavoriteClick: (TranslateModel) -> Unit,
    val onDeleteClick: (TranslateModel) -> Unit,
    val onItemClick: (TranslateModel) -> Unit
) : RecyclerView.Adapter<TranslationViewHolder>() {

    /**
     * While null, getItemCount reports zero and onBindViewHolder writes nothing.
     */
    var translationList: ArrayList<TranslateModel>? = null
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): TranslationViewHolder {
        val b = TranslateItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.translation_item_layout, parent, false
            )
        )
        // hideDelete never changes, so setting visibility once per created holder holds for every
        // later bind.
        if (hideDelete) {
            b.btnDelete.visibility = View.GONE
        } else {
            b.btnDelete.visibility = View.VISIBLE
        }
        return TranslationViewHolder(b)
    }

    override fun onBindViewHolder(
        holder: TranslationViewHolder, position: Int
    ) {

        translationList?.also {
            val translateModel = it[position]
            // Codes are wrapped in parentheses, so "en" appears as "(en)".
            holder.b.txtTransItemF.text = "(" + translateModel.langFrom + ")"
            holder.b.txtTransItemT.text = "(" + translateModel.langTo + ")"
            holder.b.txtOrignalText.text = translateModel.secondaryText
            holder.b.txtTransItemI.text = translateModel.primaryText
            // Both branches set an icon because recycled holders still carry the previous row's
            // image.
            if (translateModel.isFavorite) {
                holder.b.btnFav.setImageResource(R.drawable.ic_fav_item_selected)
            } else {
                holder.b.btnFav.setImageResource(R.drawable.ic_fav_item)
            }

            holder.b.btnFav.setOnClickListener(
                TranslationClickListener(this, translateModel, holder.b, 3)
            )
            // The position is the one at bind time and is not refreshed if items later shift
            // without a rebind.
            holder.b.btnDelete.setOnClickListener(TranslateRemoveListener(this, translateModel, position))
            holder.itemView.setOnClickListener(HistoryItemClickHandler(7, this, translateModel))
        }
    }

    override fun getItemCount(): Int {
        return translationList?.size?: 0
    }
}
