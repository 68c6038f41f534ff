package o

import android.app.Activity
import ic.PermissionCallback
import java.lang.ref.WeakReference

/**
 * One runtime-permission request of an activity: the permissions asked for and the callbacks that
 * get the accepted, denied and forever-denied ones.
 */
class PermissionRequest(activity: Activity) {
    val activityRef: WeakReference<Activity> = WeakReference(activity)
    var permissions: List<String> = emptyList()
    var acceptedCallback: WeakReference<PermissionCallback>? = null
    var deniedCallback: WeakReference<PermissionCallback>? = null
    var foreverDeniedCallback: WeakReference<PermissionCallback>? = null

    /**
     * What the permission fragment reports the outcome to.
     */
    val listener: PermissionRequest get() = this

    /**
     * Each non-empty list goes to its callback.
     */
    fun deliverResult(accepted: List<String>?, denied: List<String>?, foreverDenied: List<String>?) {
        if (!accepted.isNullOrEmpty()) acceptedCallback?.get()?.onResult(accepted)
        if (!denied.isNullOrEmpty()) deniedCallback?.get()?.onResult(denied)
        if (!foreverDenied.isNullOrEmpty()) foreverDeniedCallback?.get()?.onResult(foreverDenied)
    }
}
