package events

/** A value handed out once: later reads of getContentIfNotHandled give null. */
open class ConsumableEvent<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}
