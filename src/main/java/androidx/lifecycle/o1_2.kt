package androidx.lifecycle

import androidx.fragment.app.s0_2

/** Obfuscated name of the Runnable that removes an observer from a lifecycle on the dispatcher. */
class o1_2(val lifecycle: p_2, val observer: s0_2, val kind: Int) : Runnable {
    override fun run() {
        lifecycle.b(observer)
    }
}
