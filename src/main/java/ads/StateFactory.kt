/*
 * Shorthand constructors for the empty and failed State cases.
 */
package ads

object StateFactory {
    fun empty(): EmptyState =
        EmptyState()

    fun failed(error: String): FailedState =
        FailedState(error)
}
