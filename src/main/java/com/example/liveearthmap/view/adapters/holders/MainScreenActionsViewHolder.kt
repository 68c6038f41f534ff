/*
 * Binds one MainScreenActions to a recycled item view: it shows the name and icon, toggles a
 * right-hand separator by position, and sends taps back with the bound action.
 */
package com.example.liveearthmap.view.adapters.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.librarieshub.model.MainScreenActions
import com.example.liveearthmap.R

class MainScreenActionsViewHolder(
    itemView: View,
    var onClickListner: ((MainScreenActions) -> Unit),
) :
    RecyclerView.ViewHolder(itemView) {

    fun setData(action: MainScreenActions, position: Int) {
        // Even positions show the right separator and odd ones hide it, e.g. 0 and 2 show it, 1
        // and 3 do not; both branches set it because a recycled view keeps its last state.
        if (position % 2 == 0) {
            itemView.findViewById<View>(R.id.seperatorViewRight).visibility = View.VISIBLE
        } else {
            itemView.findViewById<View>(R.id.seperatorViewRight).visibility = View.GONE
        }

        itemView.findViewById<TextView>(R.id.tv_name).text = action.name

        itemView.findViewById<ImageView>(R.id.iv_icon).setImageResource(action.icon)
        // The listener is replaced on every bind, so a tap always reports the action currently
        // shown.
        itemView.setOnClickListener {
            onClickListner(action)
        }

    }

}
