/*
 * Store message holding a two-argument block, a result handle typed as CompletableResult, a parent
 * StoreState and the caller's context.
 */
package app.core

import app.callbacks.BinaryFunction
import app.concurrency.CompletableResult
import app.concurrency.CompletableResultImpl
import kotlin.coroutines.CoroutineContext

class CoroutineHolder(
    val block: BinaryFunction,
    scope: CompletableResultImpl,
    val parent: StoreState,
    val callerContext: CoroutineContext,
) : StoreMessage() {
    /**
     * The handle is exposed only through the CompletableResult interface, not the implementation
     * type passed in.
     */
    val scope: CompletableResult = scope
}
