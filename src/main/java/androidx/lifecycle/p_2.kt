package androidx.lifecycle

import androidx.fragment.app.s0_2

/** Obfuscated name of Lifecycle: b(observer) = removeObserver. */
class p_2(val lifecycle: Lifecycle) {
    fun b(observer: s0_2) = lifecycle.removeObserver(observer)
}
