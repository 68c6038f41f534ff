package app.translate2

import android.app.Activity
import android.widget.Toast

class UpdateAvailableCallback(
    private val updateType: Int,
    private val appUpdateManager: j8.e_2,
    private val activity: Activity
) : (Any?) -> Unit {
    /**
     * Acts only when status a is 2 and options for updateType resolve. Otherwise it does nothing,
     * not even the toast.
     */
    override fun invoke(result: Any?) {
        val appUpdateInfo = result as j8.a_2
        // 2 means an update is available
        if (appUpdateInfo.a == 2) {
            if (appUpdateInfo.a(j8.l_2.a(updateType)) != null) {
                val updateOptions = j8.l_2.a(updateType)
                val starter = x4.h_2(activity)
                // h is set before starting, so this info object launches the update flow at most
                // once. The toast still shows on every call.
                if (appUpdateInfo.a(updateOptions) != null && !appUpdateInfo.h) {
                    appUpdateInfo.h = true
                    // The result comes back to that activity under request code 1100.
                    val intentSenderForResult = appUpdateInfo.a(updateOptions)!!.intentSender
                    (starter.c as Activity).startIntentSenderForResult(
                        intentSenderForResult,
                        1100,
                        null,
                        0,
                        0,
                        0,
                        null
                    )
                }
                Toast.makeText(activity.applicationContext, "Update is available", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
