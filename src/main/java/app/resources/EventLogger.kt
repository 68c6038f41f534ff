package app.resources

import android.util.Log
import app.logging.BaseLogger

/** The app's Timber tree: log lines of level info and up go to Crashlytics (BaseLogger.logMessage). */
class EventLogger : BaseLogger() {
    val mode = 0

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        tagHolder.set(tag)
        logMessage(priority, message)
    }

    override fun logDebug(message: String?, vararg args: Any?) {
        logMessage(Log.DEBUG, message, *args)
    }

    override fun logWarning(message: String?, vararg args: Any?) {
        logMessage(Log.WARN, message, *args)
    }
}
