/*
 * Suspends while collecting the activity view model's events into a StateHandler built with the
 * argument 3.
 */
package app.translate2

import app.core.StateHandler
import dorrilor.livelocations.streetview.livcams.view.activity.MainActivity

suspend fun collectMainState(activity: MainActivity) {
    activity.viewModel.getEvent().collect(StateHandler(activity, 3))
}
