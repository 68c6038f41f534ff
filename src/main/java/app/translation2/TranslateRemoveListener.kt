/*
 * Handles a tap on one translation row: it deletes the row's TranslateModel from the adapter's
 * list, informs the adapter through onDeleteClick, and animates the removal at the position
 * captured when the listener was built.
 */
package app.translation2

import android.view.View
import dorrilor.livelocations.streetview.livcams.model.TranslateModel

class  TranslateRemoveListener
    constructor(
    val adapter: TranslationAdapter,
    val translateModel: TranslateModel,
    val position: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        try {
            val actualPosition = position
            adapter.translationList?.remove(translateModel)
            adapter.onDeleteClick(translateModel)
            adapter.notifyItemRemoved(actualPosition)
            adapter.notifyItemRangeChanged(actualPosition, adapter.translationList?.size!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
