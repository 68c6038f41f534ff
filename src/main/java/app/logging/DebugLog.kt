package app.logging

import timber.log.Timber

/** The app's log calls, over Timber: tag() names the next line only. */
object DebugLog {
    val logger: DebugLog get() = this

    fun tag(tag: String) {
        Timber.tag(tag)
    }

    fun i(message: String) {
        Timber.i(message)
    }

    fun log(message: String) {
        Timber.d(message)
    }
}
