// Stands in for kotlinx.coroutines internal helpers named only by the library branch of
// ActionHandler (last case): run the undelivered-element callback, catching its failure, and hand a
// failure to the context's exception handler.
package app.runtime

import app.callbacks.UnaryFunction
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

object CoroutineSupport {
    fun callUndelivered(callback: UnaryFunction, element: Any?, failure: Throwable?): Throwable? {
        try {
            callback(element)
        } catch (e: Throwable) {
            failure?.addSuppressed(e)
            return failure ?: e
        }
        return failure
    }

    fun handleFailure(context: CoroutineContext, exception: Throwable) {
        val handler = context[CoroutineExceptionHandler]
        if (handler != null) {
            handler.handleException(context, exception)
        } else {
            Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), exception)
        }
    }
}
