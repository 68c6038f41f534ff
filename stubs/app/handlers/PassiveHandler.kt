// Stands in for DataStore's corruption handler, implemented by CardBitmapPool's library part.
package app.handlers

import app.core.CorruptionException

interface PassiveHandler {
    fun handleCorruption(ioException: CorruptionException?): Any?
}
