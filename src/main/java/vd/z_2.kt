package vd

import app.logging.DebugLog

/** Static log helper. */
object z_2 {
    @JvmStatic
    fun s(message: String) = DebugLog.log(message)
}
