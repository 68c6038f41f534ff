/*
 * Shows language choices in a RecyclerView as header rows and language rows, each a
 * LanguageSelection whose kind decides the row type. refreshItems rebuilds allItems from the
 * supplied models and copies it into filterArrayList, which is the list the adapter displays.
 * getFilter hands the adapter to ItemFilter, which searches languages and replaces
 * filterArrayList. Tapping a language row passes its LanguageModel to the callback given to the
 * constructor.
 */
package app.translation2

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import headerlayout.HeaderItemLayoutBinding
import itemlayout.LanguageItemLayoutBinding
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.model.LanguageModel
import dorrilor.livelocations.streetview.livcams.view.activity.LanguageSelectionActivity
import viewholders.HeaderViewHolder
import viewholders.LanguageViewHolder

class LanguageAdapter2(val callback: (LanguageModel) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Holds the full, unfiltered row list. refreshItems rebuilds it in place, and an empty search
     * restores a copy of it.
     */
    val allItems: ArrayList<LanguageSelection> = ArrayList()
    /**
     * Holds the rows now displayed; every position given to getItemViewType and onBindViewHolder
     * indexes this list.
     */
    var filterArrayList: ArrayList<LanguageSelection> = ArrayList()
    var languages: List<LanguageModel> = ArrayList() // This will be stored for the purpose of filtering

    override fun getFilter(): Filter {
        return ItemFilter(this, ItemFilter.LANGUAGE_FILTER)
    }

    override fun getItemCount(): Int {
        return filterArrayList.size
    }

    /**
     * Kind 0 rows (languages) map to view type 1, and every other kind maps to 0 (header), which
     * matches the branches in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (filterArrayList[position].kind) {
            0 -> 1
            1 -> 0
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = filterArrayList[position]
        val kind = item.kind
        val value = item.value
        when (kind) {
            0 -> {
                val languageHolder = holder as LanguageViewHolder
                val languageModel = value as LanguageModel
                val binding = languageHolder.binding
                binding.txtLanguageName.text = languageModel.language?.trim()
                binding.textViewLanguageTranslated.text = languageModel.country?.trim()
                val requestOptions = RequestOptions().transform(RoundedCorners(20))
                // Failures while logging or setting the flag text are caught, so the rest of the
                // row still binds.
                try {
                    println("languageModel.flag?.trim() " + languageModel.flag?.trim())
                    Log.e("MonetizationPlanTag", ": languageModel image:" + LanguageViewHolder.flagImage(binding.root.context, languageModel.flag?.trim()) +
                            " ")
                    binding.imgCountryFlag.text = languageModel.flag
                } catch (e: Exception) {
                    Log.e("MonetizationPlanTag", "exception: languageModel $e")
                    e.printStackTrace()
                    println("languageModel. exception: " + Unit)
                    e.printStackTrace()
                }

                // Selected languages get the highlighted border and others get the plain one; both
                // cases are set because row views are recycled.
                if (languageModel.isSelected) {
                    binding.root.setBackgroundResource(R.drawable.bg_roundrect_ripple_selected_stroke)
                } else {
                    binding.root.setBackgroundResource(R.drawable.bg_roundrect_ripple_light_border_22)
                }

                // The holder's callback is the adapter's constructor callback, passed in by
                // onCreateViewHolder.
                languageHolder.itemView.setOnClickListener { languageHolder.callback(languageModel) }
            }
            else -> (holder as HeaderViewHolder).binding.txtHeader.text = value as String
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> HeaderViewHolder(HeaderItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            1 -> LanguageViewHolder(LanguageItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    callback)
            else -> LanguageViewHolder(LanguageItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    callback)
        }
    }

    fun refreshItems(
        model: List<LanguageModel>,
        recentList: ArrayList<LanguageModel>?,
        context: LanguageSelectionActivity,
        forceRefreshWithAllSelected: Boolean = false,
        filteredSelected: Boolean = false
    ) {
        // list is the allItems object itself, so clearing and filling it rewrites allItems, while
        // filterArrayList receives a copy of its contents.
        val list: ArrayList<LanguageSelection> = allItems
        // The first two branches build the same rows: an all-languages header before the first
        // model, then one row per model. An empty model list yields no rows at all.
        if (forceRefreshWithAllSelected) {
            list.clear()
            languages = model
            for ((i, lm) in model.withIndex()) {
                if (i == 0) {
                    list.add(LanguageSelection(context.resources.getString(R.string.all_languages)))
                }
                list.add(LanguageSelection(lm))
            }
            filterArrayList.clear()
            filterArrayList.addAll(list)
            notifyDataSetChanged()
        } else if (filteredSelected) {
            list.clear()
            languages = model
            for ((i, lm) in model.withIndex()) {
                if (i == 0) {
                    list.add(LanguageSelection(context.resources.getString(R.string.all_languages)))
                }

                list.add(LanguageSelection(lm))
            }
            filterArrayList.clear()
            filterArrayList.addAll(list)
            notifyDataSetChanged()
        } else {
            // Recent entries come first under their own header, then all languages. For example,
            // recentList [A] and model [B, C] give five rows: recent header, A, all-languages
            // header, B, C.
            list.clear()
            languages = model
            if (recentList != null) {
                for ((i, lm) in recentList.withIndex()) {
                    if (i == 0) {
                        list.add(LanguageSelection(context.resources.getString(R.string.resent_languages)))
                    }
                    list.add(LanguageSelection(lm))
                }
            }
            for ((i, lm) in languages.withIndex()) {
                if (i == 0) {
                    list.add(LanguageSelection(context.resources.getString(R.string.all_languages)))
                }
                list.add(LanguageSelection(lm))
            }
            filterArrayList.clear()
            filterArrayList.addAll(list)
            notifyDataSetChanged()
        }
    }

}
