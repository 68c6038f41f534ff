/*
 * Marks ads initialized, runs the callback, then suspends in waitBeforeShow.
 */
package app.ads

import app.callbacks.NoArgAction

internal suspend fun runAdShowDelay(callback: NoArgAction?) {
    // Set before the callback, so the callback already sees true.
    AdManager2.initialized = true
    callback?.invoke()
    waitBeforeShow()
}
