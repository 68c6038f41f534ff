/*
 * Requires a Number argument, converts it to Long, discards it and returns Unit.
 */
package app.translate2

object NoOpLongConsumer : (Any?) -> Any {
	override fun invoke(value: Any?): Any {
        (value as Number).toLong()
        return Unit
    }
}
