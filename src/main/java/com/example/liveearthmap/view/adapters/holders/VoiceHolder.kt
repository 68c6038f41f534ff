/*
 * Holds a row's single text view, looked up by id once when the holder is created.
 */
package com.example.liveearthmap.view.adapters.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dorrilor.livelocations.streetview.livcams.R

class VoiceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val location: TextView = itemView.findViewById(R.id.tvVoiceText)
}
