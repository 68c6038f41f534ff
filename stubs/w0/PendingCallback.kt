// Stands in for a concurrent-futures internal (a callback waiting on a chained future) that only
// the library branch of LambdaCallback (kind 0) names.
package w0

import java.util.concurrent.Future

abstract class PendingCallback {
    @JvmField
    var cancelled: Boolean = false

    @JvmField
    var pending: Pending? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var callback: Any? = null

    abstract fun onResult(value: Any?)

    abstract fun onError(error: Throwable)

    class Pending(@JvmField val task: Future<*>)
}
