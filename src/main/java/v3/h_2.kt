package v3

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The app's name for a LifecycleOwner's lifecycleScope: x(owner) is the scope, a(block) launches
 * block in it.
 */
class h_2(val scope: LifecycleCoroutineScope) {
    fun a(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    companion object {
        @JvmStatic
        fun x(owner: LifecycleOwner): h_2 = h_2(owner.lifecycleScope)
    }
}
