// Stands in for concurrent-futures internals named only by the library branches of LambdaCallback
// (kinds 0 and 3): ResultWrapper holds a finished value, Completer completes a future.
package vd

class ResultWrapper(@JvmField val value: Any?)

interface Completer {
    fun complete(value: Any?): Boolean
}
