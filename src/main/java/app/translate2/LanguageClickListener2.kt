/*
 * Handles clicks on the language selection screen by mode: mode 0 acts like back, mode 1 focuses
 * the search field, and other modes clear that field.
 */
package app.translate2

import android.view.View
import dorrilor.livelocations.streetview.livcams.view.activity.LanguageSelectionActivity

class LanguageClickListener2(private val activity: LanguageSelectionActivity, private val mode: Int) : View.OnClickListener {
    /**
     * Every mode routes to onClickImpl, which switches on mode again to pick the action.
     */
    override fun onClick(v: View) {
        when(mode) {
            0 -> onClickImpl(v)
            1 -> onClickImpl(v)
            else -> onClickImpl(v)
        }
    }

    private fun onClickImpl(v: View) {
        when(mode) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                val searchInclude = activity.binding.searchInclude
                // The search include is nullable, so without a search view the click does nothing.
                val searchEditText = searchInclude?.searchEditText
                searchEditText?.requestFocus()
            }
            else -> {
                val searchInclude = activity.binding.searchInclude
                val searchEditText = searchInclude?.searchEditText
                searchEditText?.setText(null as CharSequence?)
            }
        }
    }
}
