package app.dispatch

import com.google.android.gms.tasks.OnSuccessListener
import com.inmobi.media.S0
import app.callbacks.UnaryFunction

// Passes a task result to the callback, through S0 for kind 0.
class SuccessDispatcher(val kind: Int, val callback: UnaryFunction) : OnSuccessListener<Any?> {
    override fun onSuccess(o: Any?) {
        // Only kind 0 goes through S0; every other kind gets the result directly, null included.
        when (kind) {
            0 -> {
                S0.a(callback, o)
            }
            1 -> {
                callback.invoke(o)
            }
            else -> {
                callback.invoke(o)
            }
        }
    }
}
