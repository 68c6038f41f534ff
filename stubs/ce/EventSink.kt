// Stands in for a library-internal value consumer, named only by the library branch of
// LambdaCallback (kind 5).
package ce

fun interface EventSink {
    fun accept(value: Any?)
}
