/*
 * StoreState that carries finalException, the throwable behind the failure.
 */
package app.core

internal class FailedResult(
    @JvmField
    val finalException: Throwable
) : StoreState()
