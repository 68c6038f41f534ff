// Stands in for kotlinx.coroutines channel internals (a message channel, the failed-receive marker,
// the no-value symbol and an owner with an undelivered-element callback) named only by the library
// branches of ActionHandler (cases 0 and 3).
package app.channels

interface MessageQueue {
    fun close(cause: Throwable?): Boolean

    fun tryReceive(): Any?
}

class GenericSyntaxException

interface QueueOwner {
    val onUndelivered: Any?
}

object QueueSymbols {
    @JvmField
    val NO_VALUE: Any = Any()
}
