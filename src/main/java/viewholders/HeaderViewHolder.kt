/*
 * Wraps a header row's view binding in a RecyclerView holder rooted at its root view.
 */
package viewholders

import androidx.recyclerview.widget.RecyclerView
import headerlayout.HeaderItemLayoutBinding

class HeaderViewHolder(val binding: HeaderItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)
