// Stands in for library internals named only by CardBitmapPool's library parts: LanguageFlowCallback
// is a marker it implements; CorruptionException, InitializerApi and MigrationStep are DataStore's
// corruption exception, initializer API (updateData) and migration step.
package app.core

import java.io.IOException

interface LanguageFlowCallback

class CorruptionException(message: String?, cause: Throwable?) : IOException(message, cause)

interface InitializerApi {
    suspend fun updateData(step: MigrationStep)
}

class MigrationStep(
    @JvmField val migrations: List<*>,
    @JvmField val cleanUps: MutableList<suspend () -> Unit>,
    @JvmField val previous: Any?
)
