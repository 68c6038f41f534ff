package app.core

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * The camera permission's "denied forever" callback (kind 18): opens the app's details page in the
 * system settings, where the permission can still be allowed.
 */
class ActivityTask(val activity: Activity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(deniedForever: Any?) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(intent)
    }
}
