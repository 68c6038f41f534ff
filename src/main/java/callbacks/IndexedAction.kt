package callbacks

import ads.showView
import app.callbacks.NoArgAction
import dorrilor.livelocations.streetview.livcams.view.activity.DictionaryActivity

/**
 * The dictionary screen's "native ad loaded" callback: its ad slot is shown.
 */
class IndexedAction(val activity: DictionaryActivity, val index: Int) : NoArgAction {
    override fun invoke(): Any? {
        activity.binding.dictionaryNative.showView()
        return Unit
    }
}
