/*
 * Backs an expandable list in which each filtered phrase is one group with exactly one child. The
 * group row shows startPhrase with an arrow that turns on expand. The child row shows endPhrase,
 * with copy and speak buttons that report the phrase through host and listener. ItemFilter in
 * PHRASE_FILTER mode searches phrases, replaces filteredList and reports emptiness to
 * emptyListCallback.
 */
package app.translation2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Filter
import android.widget.Filterable
import databinding.PhraseDetailItemLayoutBinding
import databinding.PhraseHeaderItemLayoutBinding
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.model.PhrasebookModel

class PhrasebookAdapter(val listener: (PhrasebookModel, PhraseDetailItemLayoutBinding) -> Unit, val host: (PhrasebookModel) -> Unit, val
emptyListCallback: EmptyListCallback) : BaseExpandableListAdapter(), Filterable {
    /**
     * Holds the full data that ItemFilter searches; only filteredList drives the group count and
     * the rows.
     */
    var phrases: ArrayList<PhrasebookModel> = ArrayList()
    var filteredList: ArrayList<PhrasebookModel> = ArrayList()

    /**
     * Each group has one child, so the child's data is the group's phrase, and childPosition is
     * not consulted.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return filteredList[groupPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    /**
     * A new child binding is inflated on each call; convertView is not reused here.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val model = filteredList[groupPosition]

        var childBinding: PhraseDetailItemLayoutBinding? = null
        if (childBinding == null) {
            childBinding = PhraseDetailItemLayoutBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
        }

        childBinding.txtPhraseDITitle.text = model.endPhrase
        childBinding.imgPhraseDICopy.setOnClickListener {
            host(model)
        }

        // The speak handler also receives this child row's binding along with the phrase.
        childBinding.fabTranslateSpeakF.setOnClickListener {
            listener(model, childBinding!!)
        }

        return childBinding.root
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return 1
    }

    override fun getFilter(): Filter {
        return ItemFilter(this, ItemFilter.PHRASE_FILTER)
    }

    override fun getGroup(groupPosition: Int): Any {
        return filteredList[groupPosition]
    }

    override fun getGroupCount(): Int {
        return filteredList.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val model = getGroup(groupPosition) as PhrasebookModel

        // Reuse the binding stored in the tag of a recycled header view
        val binding = if (convertView == null) {
            PhraseHeaderItemLayoutBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
        } else {
            convertView.tag as PhraseHeaderItemLayoutBinding
        }

        val root = binding.holderContainer
        val imageView = binding.imgPhraseDIHeader

        // Expanded groups get the top-only background and an arrow turned -90 degrees, and
        // collapsed ones get the full background and +90. Both are set because header views are
        // recycled.
        if (isExpanded) {
            root.setBackgroundResource(R.drawable.camera_screen_lang_back_new_2_top)
            imageView.setImageResource(R.drawable.phrasebook_card_arrow_new)
            imageView.rotation = -90.0f
        }
        else {
            root.setBackgroundResource(R.drawable.camera_screen_lang_back_new)
            imageView.setImageResource(R.drawable.phrasebook_card_arrow)
            imageView.rotation = 90.0f
        }
        binding.txtPhraseDIHeader.text = model.startPhrase

        // Storing the binding in the tag lets a later call take the convertView branch.
        binding.root.tag = binding
        return binding.root
    }

    /**
     * Ids are positions in filteredList, and these change after each filter.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
