package app.ads

/** Hands the value it is called with to a callback of any shape (see fire). */
class CallbackAdapter(private val kind: Int, private val callback: Any?) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        callback.fire(p1)
    }
}
