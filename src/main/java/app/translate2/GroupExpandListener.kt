/*
 * Collapses the previously expanded group of the phrase list whenever another group expands, so at
 * most one group stays open; the last expanded position is the only state it keeps.
 */
package app.translate2

import android.widget.ExpandableListView
import dorrilor.livelocations.streetview.livcams.view.activity.PhraseDetailActivity

class GroupExpandListener(private val activity: PhraseDetailActivity) : ExpandableListView.OnGroupExpandListener {
    private var lastExpandedGroup = -1
    override fun onGroupExpand(groupPosition: Int) {
        // Keep only one group expanded at a time
        if (groupPosition != lastExpandedGroup) {
            val c = activity.binding
            c.phraseList.collapseGroup(lastExpandedGroup)
        }
        lastExpandedGroup = groupPosition
    }
}
