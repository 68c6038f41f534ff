/*
 * Forwards each message unchanged to DebugLog.log and returns its result.
 */
package vd

import app.logging.DebugLog

object Logger {
    fun log(message: String) = DebugLog.log(message)
}
