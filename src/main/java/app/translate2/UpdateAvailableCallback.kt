package app.translate2

import android.app.Activity
import android.widget.Toast
import com.google.android.play.core.appupdate.AppUpdateOptions

class UpdateAvailableCallback(
    private val updateType: Int,
    private val appUpdateManager: j8.e_2,
    private val activity: Activity
) : (Any?) -> Unit {
    /**
     * Acts only when the update availability is 2 and updateType is allowed. Otherwise it does
     * nothing, not even the toast.
     */
    override fun invoke(result: Any?) {
        val appUpdateInfo = result as j8.a_2
        // 2 means an update is available
        if (appUpdateInfo.updateAvailability() == 2) {
            val updateOptions = AppUpdateOptions.defaultOptions(updateType)
            if (appUpdateInfo.isUpdateTypeAllowed(updateOptions)) {
                // Play starts the flow at most once for this info object. The result comes back to
                // that activity under request code 1100.
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, activity, updateOptions, 1100)
                Toast.makeText(activity.applicationContext, "Update is available", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
