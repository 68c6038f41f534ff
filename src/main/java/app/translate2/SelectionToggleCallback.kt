/*
 * Switches a PhraseItem between selected and unselected looks when invoked with any Activity,
 * setting the checkbox flag and both visibilities together.
 */
package app.translate2

import android.app.Activity
import android.view.View
import views.PhraseItem

/**
 * Mode 0 marks the item as selected; any other mode clears the selection.
 */
class SelectionToggleCallback(
    private val views: PhraseItem,
    private val mode: Int
) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        when (mode) {
            0 -> {
                views.checkBox.isSelected = true
                views.selectedIcon.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the checkbox's layout space, so swapping it
                // with the icon does not shift the row.
                views.checkBox.visibility = View.INVISIBLE
            }

            else -> {
                views.checkBox.isSelected = false
                views.selectedIcon.visibility = View.INVISIBLE
                views.checkBox.visibility = View.VISIBLE
            }
        }
    }
}
