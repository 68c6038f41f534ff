/*
 * Waits the given number of milliseconds and then refreshes the start screen; cancelling the
 * coroutine during the wait skips the refresh.
 */
package app.translate2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import dorrilor.livelocations.streetview.livcams.view.activity.StartScreenActivity

class StartScreenRefreshCoroutine(private val delayTime: Long, private val activity: StartScreenActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(this.delayTime)
        activity.refreshStartScreen()
    }
}
