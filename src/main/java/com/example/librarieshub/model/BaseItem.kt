/*
 * List items that bind themselves into a RecyclerView holder and report their view type.
 */
package com.example.librarieshub.model

import androidx.recyclerview.widget.RecyclerView

abstract class BaseItem {
    abstract fun bind(holder: RecyclerView.ViewHolder, position: Int)
    abstract fun itemType(): Int
}
