/*
 * Stores two untyped values whose meaning depends on the constructor used, and its construct()
 * never returns but always throws.
 */
package app.di

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import g5.u_2
import app.translation.b_2
import app.di.q_2
import java.util.concurrent.ConcurrentHashMap

class FailingConstructor : q_2 {
    @JvmField
    val message: Any?

    @JvmField
    val payload: Any?

    constructor(frameLayout: FrameLayout?, recyclerView: RecyclerView?) {
        this.message = frameLayout
        this.payload = recyclerView
    }

    constructor(_koin: b_2) {
        message = _koin
        payload = ConcurrentHashMap<Any, Any>()
    }

    /**
     * The source goes into payload and the text into message, which construct() reads.
     */
    constructor(source: u_2?, message: String?) {
        this.payload = source
        this.message = message
    }

    // Always fails, using the stored text as the error message.
    override fun construct(): Any {
        // message must be a String or null here, or the cast throws first.
        throw a9.r_2(message as String?)
    }
}
