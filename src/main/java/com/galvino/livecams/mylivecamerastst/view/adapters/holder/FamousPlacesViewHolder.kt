/*
 * Binds one famous place to a list row: it shows placeName, loads imageUrl into ivPicture with
 * Picasso, and passes the bound model to the constructor's click callback when the row is tapped.
 */
package com.galvino.livecams.mylivecamerastst.view.adapters.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galvino.livecams.mylivecamerastst.R
import com.example.librarieshub.model.FamousPlaceModel
import com.squareup.picasso.Picasso

class FamousPlacesViewHolder(view: View, var onFamousPlaceClick: (FamousPlaceModel)->Unit) :
    RecyclerView.ViewHolder(view) {

    fun bindData(
        data: FamousPlaceModel,
        position: Int
    ) {
        itemView.findViewById<TextView>(R.id.tvName).text = data.placeName
        Picasso.get().load(data.imageUrl)
            .into(itemView.findViewById<ImageView>(R.id.ivPicture))

        // The listener is set again on every bind, so a recycled row reports the item it currently
        // shows.
        itemView.setOnClickListener {
            onFamousPlaceClick.invoke(data)
        }
    }

}
