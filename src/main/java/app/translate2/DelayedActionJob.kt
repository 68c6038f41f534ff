/*
 * Suspends for delayMillis, then runs action once; cancelling the coroutine during the delay skips
 * action.
 */
package app.translate2

import kotlinx.coroutines.delay

class DelayedActionJob(
    private val delayMillis: Long,
    private val action: () -> Unit
) {
    suspend fun execute() {
        delay(delayMillis)
        action()
    }
}
