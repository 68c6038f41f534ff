package camera

import ads.isNetworkConnected
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import kotlinx.coroutines.launch

/**
 * Lifecycle helpers for the screens' ad slots.
 */
object ActivityScopes {
    /**
     * Once the activity is started, hands the callback whether it is online, so an ad slot is
     * shown (true) or hidden (false).
     */
    @JvmStatic
    fun runOnLifecycle(activity: ComponentActivity, callback: (Any?) -> Unit) {
        activity.lifecycleScope.launch {
            activity.withStarted { callback(activity.isNetworkConnected()) }
        }
    }
}
