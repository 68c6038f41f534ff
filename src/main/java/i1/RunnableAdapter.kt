package i1

/**
 * Runs block as a Runnable.
 */
class RunnableAdapter(private val block: () -> Unit, val arity: Int, val kind: Int) : Runnable {
    override fun run() {
        block()
    }
}
