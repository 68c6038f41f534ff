package viewholders

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import dorrilor.livelocations.streetview.livcams.model.LanguageModel
import itemlayout.LanguageItemLayoutBinding

class LanguageViewHolder(val binding: LanguageItemLayoutBinding, val callback: (LanguageModel) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        // The flag is an emoji shown as text; this names it for the log line of the adapter
        fun flagImage(context: Context, flag: String?): String? = flag
    }
}
