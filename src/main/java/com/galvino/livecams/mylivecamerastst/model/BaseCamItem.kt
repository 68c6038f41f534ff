/*
 * Base for list items that bind themselves to a RecyclerView holder and give their own view type.
 */
package com.galvino.livecams.mylivecamerastst.model

import androidx.recyclerview.widget.RecyclerView

abstract class BaseCamItem {
    abstract fun bind(holder: RecyclerView.ViewHolder, position: Int)
    abstract fun itemType(): Int
}
