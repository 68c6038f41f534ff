package utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import ads.runIfActive

private val mainHandler = Handler(Looper.getMainLooper())
private var pending: Runnable? = null

/**
 * Runs action on activity once the current ad callback has returned; a second request before it
 * ran replaces the first, so the shown and closed callbacks of one ad run it once.
 */
fun runAfterAd(activity: Activity, action: (Any?) -> Unit) {
    pending?.let { mainHandler.removeCallbacks(it) }
    val next = Runnable {
        pending = null
        activity.runIfActive(action)
    }
    pending = next
    mainHandler.post(next)
}
