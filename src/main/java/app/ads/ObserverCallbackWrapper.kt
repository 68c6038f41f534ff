/*
 * Lets a (Any?) -> Any? function act as a LiveData Observer, forwarding every change to it.
 */
package app.ads

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverCallbackWrapper(val classId: Int, val callback: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(t: Any?) {
        callback(t)
    }

    override fun getFunctionDelegate(): Function<*> {
        return callback
    }

    /**
     * Equality and hashCode depend only on callback, so wrappers with different classIds but the
     * same callback count as equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            callback == (other as? ObserverCallbackWrapper)?.callback
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return callback.hashCode()
    }
}
