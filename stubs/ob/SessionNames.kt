// Stands in for Firebase Sessions internals (not a dependency of the app) named only by the
// library branches of StateCollector (kind 1) and StateHandler (kind 1): q_2 = the stored session
// data, b0_2.a = the session-id key, g0_2.c = the holder of the current session data.
package ob

import java.util.concurrent.atomic.AtomicReference

class q_2(val a: String?)

object b0_2 {
    @JvmField
    val a: Any = Any()
}

class g0_2 {
    @JvmField
    val c: AtomicReference<q_2> = AtomicReference()
}
