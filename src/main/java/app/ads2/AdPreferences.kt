package app.ads2

import android.app.Activity
import android.content.Context

/** "A full-screen ad is on screen" and "an ad is running on this screen" flags. */
object AdPreferences {
    @Volatile
    var isFullScreenAdShowing = false
    @Volatile
    var isAdRunning = false

    fun setFullScreenAdShowing(context: Context, showing: Boolean) {
        isFullScreenAdShowing = showing
    }

    fun setAdRunning(activity: Activity, running: Boolean) {
        isAdRunning = running
    }
}
