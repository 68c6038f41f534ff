/*
 * setData fills the adapter's own list, and onBindViewHolder reads from it, fills the row's two
 * text views and attaches a tap handler for that row's model. Because the adapter keeps its own
 * list, later additions to or removals from the caller's list do not change the rows.
 */
package com.example.liveearthmap.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.myapplication.AddressModel
import dorrilor.livelocations.streetview.livcams.R

/**
 * Rows of geocoder matches (place name and address); a tap hands the row's model to the listener.
 */
class SuggestedPlacesAdapter : RecyclerView.Adapter<SuggestedPlacesAdapter.PlaceHolder>() {

    private val places = ArrayList<AddressModel>()
    private var placeClickListner: PlaceClickListner? = null

    fun setData(list: ArrayList<AddressModel>) {
        places.clear()
        // RecyclerView is not notified here, so the caller triggers the redraw after setData.
        places.addAll(list)
    }

    fun setOnClickListner(listner: PlaceClickListner) {
        placeClickListner = listner
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceHolder {
        return PlaceHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_suggested_place, parent, false))
    }

    override fun onBindViewHolder(holder: PlaceHolder, position: Int) {
        val model = places[position]
        // A null place name or address shows as an empty line.
        holder.placeName.text = model.placeName
        holder.address.text = model.address
        // The listener field is read at tap time, not at bind time, so a listener set after
        // binding still receives the taps, and with none set a tap does nothing.
        holder.itemView.setOnClickListener { placeClickListner?.onPlaceClick(model) }
    }

    override fun getItemCount(): Int = places.size

    class PlaceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val placeName: TextView = itemView.findViewById(R.id.tvPlaceName)
        val address: TextView = itemView.findViewById(R.id.tvPlaceAddress)
    }
}
