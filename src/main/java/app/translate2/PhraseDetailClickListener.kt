/*
 * Click handler for PhraseDetailActivity whose action, fixed at construction, picks between back
 * navigation and resetting the search field. A reset leaves the field empty and unfocused with the
 * keyboard hidden, in that order of steps.
 */
package app.translate2

import ads.hideKeyboard
import android.view.View
import dorrilor.livelocations.streetview.livcams.view.activity.PhraseDetailActivity

/**
 * Action 0 goes back; any other action clears the input and hides the keyboard.
 */
class PhraseDetailClickListener(
    private val activity: PhraseDetailActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                activity.onBackPressed()
            }
            else -> {
                activity.binding.searchInclude.searchInput.text = null
                activity.binding.searchInclude.searchInput.clearFocus()
                activity.hideKeyboard()
            }
        }
    }
}
