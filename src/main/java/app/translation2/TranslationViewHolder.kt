/*
 * Row holder whose views come from the TranslateItemBinding b.
 */
package app.translation2

import androidx.recyclerview.widget.RecyclerView
import app.databinding.TranslateItemBinding

class TranslationViewHolder(val b: TranslateItemBinding) : RecyclerView.ViewHolder(b.root)
