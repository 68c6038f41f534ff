/*
 * Starts a phrase detail action for one phrase on the main dispatcher in the activity's lifecycle
 * scope, so the action is cancelled when that lifecycle is destroyed; mode 0 runs
 * PhraseDetailActionK and other modes run PhraseDetailActionM.
 */
package app.translate2

import androidx.lifecycle.lifecycleScope
import views.PhraseItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dorrilor.livelocations.streetview.livcams.view.activity.PhraseDetailActivity

class PhraseDetailLauncher(private val activity: PhraseDetailActivity, private val phraseItem: PhraseItem, private val mode: Int) : () -> Unit {
    override fun invoke() {
        launch()
    }
    private fun launch() {
        when(mode) {
            0 -> {
                // The action object itself is passed as the coroutine block.
                activity.lifecycleScope.launch(Dispatchers.Main, block = PhraseDetailActionK(activity, phraseItem, null) as suspend CoroutineScope.() -> Unit)
            }
            else -> {
                activity.lifecycleScope.launch(Dispatchers.Main, block = PhraseDetailActionM(activity, phraseItem, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }
}
