/*
 * Receives push data messages and posts a promotion notification for the app named in the payload,
 * unless that app is installed and enabled or the stored "premium" flag is true. Each non-empty
 * message takes a fresh id from a shared atomic counter. On a new token, once the installation id
 * arrives non-empty, two p_2 tasks are chained onto FirebaseMessaging.
 */
package dorrilor.livelocations.streetview.livcams.services

import android.content.pm.PackageManager
import android.os.Handler
import android.util.Log
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.atomic.AtomicInteger
import notifications.NotificationTask
import ads.NetworkPrefs as AppPreferences
import ta.p_2

class MessagingService: FirebaseMessagingService() {
    companion object {
        /**
         * Starts at zero, so the first id is 1; ids are also used up by messages that are dropped.
         */
        val messageCounter = AtomicInteger()
    }
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        if (data.isNotEmpty()) {
            val icon = data.getOrDefault("icon", null)
            val title = data.getOrDefault("title", null)
            val shortDesc = data.getOrDefault("short_desc", null)
            val longDesc = data.getOrDefault("long_desc", null)
            val feature = data.getOrDefault("feature", null)
            val appUrl = data.getOrDefault("app_url", null)
            val notificationId = messageCounter.incrementAndGet()

            // long_desc is not required and may reach NotificationTask as null.
            if (icon != null && title != null && shortDesc != null && feature != null && appUrl != null) {
                try {
                    // The text of app_url after its first 46 characters is the package id; a
                    // shorter url throws here, and the outer catch drops the message.
                    val packageId = appUrl.substring(46)

                    val packageManager = packageManager
                    try {
                        val info = packageManager.getApplicationInfo(packageId, 0)
                        // Only an installed, enabled app stops the promotion; a missing package
                        // falls through the empty catch below, and so does a disabled app.
                        if (info.enabled) return
                    } catch (ex: PackageManager.NameNotFoundException) {

                    }

                    val pref = AppPreferences.getInstance(this)
                    // The promotion is posted only to users who are not premium.
                    if (!pref.sharedPreferences.getBoolean("premium", false)) {
                        // Posted to the main looper, so the task runs on the UI thread.
                        Handler(mainLooper).post(NotificationTask(this,icon,title,shortDesc,longDesc,feature,appUrl,notificationId))
                    }
                } catch (ex: Exception) {
                }
            }
        }

    }
    override fun onNewToken(token: String) {
        try {
            // The topics are subscribed once the installation id task completes with a
            // non-empty id.
            FirebaseInstallations.getInstance().id.addOnSuccessListener { installationId ->
                if (!installationId.isNullOrEmpty()) {
                    val firebaseMessaging = FirebaseMessaging.getInstance()
                    firebaseMessaging.i.onSuccessTask(p_2("speak_translate", 1))
                    FirebaseMessaging.getInstance()
                        .i.onSuccessTask(p_2("test_app", 0))
                }
            }
        } catch (ex: Exception) {
            Log.e("InstanceIDService ", ex.toString())
        }
    }
}
