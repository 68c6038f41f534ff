package app.dispatch

import com.inmobi.media.P
import app.callbacks.NoArgAction

// Runs an action directly or through P, chosen by kind.
class ActionRunner(val action: NoArgAction, val kind: Int) : Runnable {
    override fun run() {
        // Kinds 2 and above, and negatives, invoke the action directly on the calling thread.
        when (kind) {
            0 -> P.b(action)
            1 -> P.a(action)
            2 -> action.invoke()
            else -> action.invoke()
        }
    }
}
