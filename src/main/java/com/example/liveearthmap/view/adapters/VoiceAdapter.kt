/*
 * Shows VoiceModel entries as rows of location text and reports the tapped entry through
 * onItemClick. setData replaces the whole list and refreshes; a null argument leaves the current
 * rows and the view unchanged.
 */
package com.example.liveearthmap.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.example.librarieshub.model.VoiceModel
import com.example.liveearthmap.view.adapters.holders.VoiceHolder

import dorrilor.livelocations.streetview.livcams.R

class VoiceAdapter(
    val onItemClick: ((model: VoiceModel) -> Unit)
) : RecyclerView.Adapter<VoiceHolder>() {
    internal val locations = ArrayList<VoiceModel>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoiceHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_voice_search, parent, false)
        return VoiceHolder(view)
    }

    override fun onBindViewHolder(holder: VoiceHolder, position: Int) {
        holder.location.text = locations[position].location
        // The lambda captures the bind-time position and looks up locations at that index when the
        // row is clicked.
        holder.itemView.setOnClickListener {
            onItemClick.invoke(locations[position])
        }

    }

    override fun getItemCount(): Int {
        // Both branches amount to locations.size, so an empty list yields 0.
        if(locations.size > 0)
            return locations.size
        else
            return 0
    }
    fun setData(list : ArrayList<VoiceModel>?){
        if(list != null){
            locations.clear()
            locations.addAll(list)
            notifyDataSetChanged()
        }

    }
}
