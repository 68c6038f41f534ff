/*
 * Collects the text-translation view model's state flow and passes each value to a StateHandler
 * built for the activity with kind 4.
 */
package app.translate2

import app.core.StateHandler
import kotlinx.coroutines.CoroutineScope
import dorrilor.livelocations.streetview.livcams.view.activity.TextTranslateActivity

class TextTranslateCoroutine(private val activity: TextTranslateActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val value = activity.viewModel
        // Hands the view model's events to the activity
        val flow = value.observeState()
        val collector = StateHandler(activity, 4)
        // collect suspends here until the flow ends or the caller's scope is cancelled.
        flow.collect(collector)
    }
}
