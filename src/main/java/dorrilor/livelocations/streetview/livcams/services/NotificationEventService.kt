/*
 * Keeps a foreground notification whose custom view opens text translation, voice translation and
 * the dictionary, toggles the flashlight, and has a Close action. onCreate builds the pending
 * intents, the channel and the notification, enters the foreground, and then passes true to the
 * repository of a lazily built TranslateViewModel. onDestroy passes false to that repository. The
 * torch and Close buttons send start commands back to this service, and onStartCommand handles
 * them by action. torchOn keeps the flashlight state between those commands.
 */
package dorrilor.livelocations.streetview.livcams.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.widget.RemoteViews
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.s0_2
import ads.logFirebaseEvent
import app.translate.TranslateViewModel
import common.LanguageFlowCallback
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.view.activity.DictionaryActivity
import dorrilor.livelocations.streetview.livcams.view.activity.TextTranslateActivity
import dorrilor.livelocations.streetview.livcams.view.activity.VoiceTranslateActivity

class NotificationEventService : Service() {
    /**
     * Set once in onCreate; the same view is used as both the collapsed and the expanded layout.
     */
    var notificationView: RemoteViews? = null
    /**
     * Tracks only the changes this service makes; it starts false, so the first toggle turns the
     * torch on.
     */
    var torchOn = false
    /**
     * Built on first access under a lock; the first access is at the end of onCreate.
     */
    private val serviceBridge: Lazy<TranslateViewModel> = lazy<TranslateViewModel>(LazyThreadSafetyMode.SYNCHRONIZED, LanguageFlowCallback(this,1))
    override fun onBind(intent: Intent): IBinder {
        TODO("Return the communication channel to the service.")
    }

    override fun onCreate() {
        super.onCreate()
        val textTranslateIntent = Intent(this, TextTranslateActivity::class.java)
        textTranslateIntent.putExtra("isService", true)

        val voiceTranslateIntent = Intent(this, VoiceTranslateActivity::class.java)
        voiceTranslateIntent.putExtra("isService", true)

        val dictionaryIntent = Intent(this, DictionaryActivity::class.java)
        dictionaryIntent.putExtra("isService", true)

        val notificationStopIntent = Intent(this, NotificationEventService::class.java)
        notificationStopIntent.action = "dorrilor.livelocations.streetview.livcams.stop"
        // onStartCommand logs the close event only when this extra is true.
        notificationStopIntent.putExtra("close", true)

        val notificationTorchIntent = Intent(this, NotificationEventService::class.java)
        notificationTorchIntent.action = "dorrilor.livelocations.streetview.livcams.open"

        // CLEAR_TOP with SINGLE_TOP reuses an instance of the activity that is already on top
        // instead of stacking a new one.
        textTranslateIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        voiceTranslateIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        dictionaryIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

        val textPendingIntent : PendingIntent
        val dictionaryPendingIntent: PendingIntent
        val voicePendingIntent: PendingIntent
        val stopPendingIntent: PendingIntent
        val openPendingIntent: PendingIntent
        val pendingFlag : Int= PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        // From Android 12 a PendingIntent must declare its mutability, so these are mutable; older
        // versions use immutable with FLAG_UPDATE_CURRENT, so a matching existing intent gets the
        // new extras. All share request code 0 but stay distinct, because their components or
        // actions differ.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            textPendingIntent = PendingIntent.getActivity(
                this, 0, textTranslateIntent, PendingIntent.FLAG_MUTABLE
            )
            voicePendingIntent = PendingIntent.getActivity(
                this, 0, voiceTranslateIntent, PendingIntent.FLAG_MUTABLE
            )
            dictionaryPendingIntent = PendingIntent.getActivity(
                this, 0, dictionaryIntent, PendingIntent.FLAG_MUTABLE
            )
            openPendingIntent = PendingIntent.getService(
                this, 0, notificationTorchIntent, PendingIntent.FLAG_MUTABLE
            )
            stopPendingIntent = PendingIntent.getService(
                this, 0, notificationStopIntent, PendingIntent.FLAG_MUTABLE
            )
        } else {
            textPendingIntent = PendingIntent.getActivity(
                this,
                0,
                textTranslateIntent,
                pendingFlag
            )
            voicePendingIntent = PendingIntent.getActivity(
                this,
                0,
                voiceTranslateIntent,
                pendingFlag
            )
            dictionaryPendingIntent = PendingIntent.getActivity(
                this,
                0,
                dictionaryIntent,
                pendingFlag
            )
            openPendingIntent = PendingIntent.getService(
                this,
                0,
                notificationTorchIntent,
                pendingFlag
            )
            stopPendingIntent = PendingIntent.getService(
                this,
                0,
                notificationStopIntent,
                pendingFlag
            )
        }
        // Notification channels exist only from Android 8; on older versions the builder's channel
        // id "1" is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
        notificationView = RemoteViews(packageName, R.layout.app_notification_event_layout)
        notificationView!!.setOnClickPendingIntent(R.id.layoutNT, textPendingIntent)
        notificationView?.setOnClickPendingIntent(R.id.layoutNV, voicePendingIntent)
        notificationView?.setOnClickPendingIntent(R.id.layoutND, dictionaryPendingIntent)
        // layoutNF sends the open action, which toggles the torch.
        notificationView?.setOnClickPendingIntent(R.id.layoutNF, openPendingIntent)

        // The id must match the one in createNotificationChannel.
        val mBuilder = NotificationCompat.Builder(this, "1")
        mBuilder.setSmallIcon(R.mipmap.ic_launcher)
        mBuilder.setFullScreenIntent(null, false)
        mBuilder.setStyle(s0_2())
        mBuilder.setCustomContentView(notificationView)
        mBuilder.setCustomBigContentView(notificationView)
        mBuilder.setCustomHeadsUpContentView(null)
        mBuilder.addAction(R.drawable.notification_close,
            "Close", stopPendingIntent)
        val notification = mBuilder.build()
        // The repository is only told after the service is in the foreground with id 149.
        startForeground(149, notification)
        serviceBridge.value.repository.startService(true)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(): String? {
        val channelId = "1"
        val channel = NotificationChannel(
            channelId,
            channelId, NotificationManager.IMPORTANCE_NONE
        )
        // VISIBILITY_PRIVATE hides the notification's content on a secure lock screen.
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val service = Context.NOTIFICATION_SERVICE
        val manager = getSystemService(service) as NotificationManager
        manager.createNotificationChannel(channel)
        // onCreate ignores the returned id.
        return channelId
    }

    override fun onDestroy() {
        super.onDestroy()
        serviceBridge.value.repository.startService(false)
        stopForeground(true)
        stopSelf()
        Log.d("TAG", "onDestroy: Called")
    }

    /**
     * A null intent, as a sticky restart can deliver, or an unknown action does nothing and
     * returns START_STICKY.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null && intent.action != null) {
            val action = intent.action
            when (action) {
                "dorrilor.livelocations.streetview.livcams.stop" -> {
                    Log.d("TAG", "onStartCommand: ")
                    // A stop intent without the extra still stops the service, just without the
                    // log.
                    if (intent.hasExtra("close")) {
                        if(intent.getBooleanExtra("close",false)) {
                            logFirebaseEvent("user_close_notification","notification is closed")
                        }
                    }
                    // The intent targets this class, so this stops the service and leads to
                    // onDestroy; START_NOT_STICKY keeps the system from restarting it.
                    this.stopService(intent)
                    return START_NOT_STICKY
                }
                "dorrilor.livelocations.streetview.livcams.open" -> {
                    try {
                        if (torchOn) {
                            val cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
                            val cameraId: String
                            try {
                                // The first camera id is used; with no cameras the index throws,
                                // the outer catch swallows it, and torchOn stays unchanged.
                                cameraId = cameraManager.cameraIdList[0]
                                cameraManager.setTorchMode(cameraId, false)
                                // The flag flips only after setTorchMode returns, so a
                                // CameraAccessException leaves it as it was.
                                torchOn = false
                            } catch (e: CameraAccessException) {
                                e.printStackTrace()
                            }
                        } else {
                            val cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
                            try {
                                val cameraId = cameraManager.cameraIdList[0]
                                if (cameraId != null) {
                                    cameraManager.setTorchMode(cameraId, true)
                                    torchOn = true
                                }
                            } catch (ex: CameraAccessException) {
                                Log.e("TAG", ex.toString())
                            }
                        }
                    } catch (ex: Exception) {
                    }
                }
            }
        }
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY
    }
}
