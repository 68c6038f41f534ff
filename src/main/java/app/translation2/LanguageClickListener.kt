/*
 * Marks the clicked position as selected, reports it through the callback, then redraws every row
 * so the old highlight clears.
 */
package app.translation2

import android.view.View

class LanguageClickListener(
    val adapter: LanguageAdapter,
    val position: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        adapter.selectedPosition = position
        adapter.onLanguageSelected(position)
        adapter.notifyDataSetChanged()
    }
}
