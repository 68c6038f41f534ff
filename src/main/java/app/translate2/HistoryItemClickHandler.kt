package app.translate2

import android.view.View
import app.translation2.TranslationAdapter
import dorrilor.livelocations.streetview.livcams.model.TranslateModel

// A tap on a history row opens it (kind 7, the row click of TranslationAdapter)
class HistoryItemClickHandler(
    private val kind: Int,
    private val adapter: TranslationAdapter,
    private val model: TranslateModel
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.onItemClick(model)
    }
}
