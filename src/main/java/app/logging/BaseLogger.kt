/*
 * A base for Timber trees that formats a message with optional arguments and forwards it to
 * Crashlytics, tagged from a per-thread holder; subclasses supply the debug and warning entry
 * points.
 */
package app.logging

import android.util.Log
import app.resources.EventLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

abstract class BaseLogger : Timber.Tree() {

    @JvmField
    val tagHolder = ThreadLocal<String?>()


    fun logMessage(level: Int, message: String?, vararg args: Any?) {
        // The tag is read and cleared before the empty-message check, so it applies only to this
        // call even when nothing is logged; an unset tag prints as "null".
        var tag: String? = tagHolder.get()
        if (tag != null) {
            tagHolder.remove()
        }
        if (!message.isNullOrEmpty()) {
            val formatted = if (args.isNotEmpty()) {
                message.format(*args)
            } else {
                message
            }
            // The concrete tree must be an EventLogger. Only mode 0 logs, and any other mode
            // throws AssertionError.
            when ((this as EventLogger).mode) {
                0 -> {
                    // Verbose and debug lines are not sent to Crashlytics.
                    if (level != Log.VERBOSE && level != Log.DEBUG) {
                        FirebaseCrashlytics.getInstance().log("$level/$tag: $formatted")
                    }
                }
                else -> {
                    throw AssertionError()
                }
            }
        }
    }

    abstract fun logDebug(message: String?, vararg args: Any?)


    abstract fun logWarning(message: String?, vararg args: Any?)
}
