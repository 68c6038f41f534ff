/*
 * Posts one notification on the "promo" channel when run. A tap opens appUrl with an ACTION_VIEW
 * intent, and id serves both as the notification id and as the request code of its pending intent.
 */
package notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import dorrilor.livelocations.streetview.livcams.R

/**
 * Posts the promotion a push message describes: title and short text, the long text when
 * expanded, the feature line; a tap opens appUrl. The icon is the app's own.
 */
class NotificationTask(
    private val context: Context,
    private val icon: String,
    private val title: String,
    private val shortDesc: String,
    private val longDesc: String?,
    private val feature: String,
    private val appUrl: String,
    private val id: Int
) : Runnable {
    override fun run() {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O on; registering "promo" again on each run leaves
            // an existing channel in place.
            manager.createNotificationChannel(NotificationChannel("promo", "promo", NotificationManager.IMPORTANCE_DEFAULT))
        }
        // Using id as the request code keeps the pending intents of notifications with different
        // ids apart.
        val open = PendingIntent.getActivity(
            context, id, Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)), PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, "promo")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(shortDesc)
            .setSubText(feature)
            .setStyle(NotificationCompat.BigTextStyle().bigText(longDesc ?: shortDesc))
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        // A later post with the same id replaces this notification, while a different id adds
        // another one.
        manager.notify(id, notification)
    }
}
