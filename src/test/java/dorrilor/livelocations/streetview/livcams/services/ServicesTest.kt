/*
 * Checks three background pieces under Robolectric: the notification service that app launch
 * starts, the push service that posts a promotion and subscribes to a topic when it gets a new
 * token, and the home screen's update check run against a FakeAppUpdateManager. A test swaps in
 * the update source by assigning j8.appUpdateManagerFactory. tearDown puts back a factory that
 * calls AppUpdateManagerFactory.create and stops Koin, so no test inherits another test's fake or
 * container.
 */
package dorrilor.livelocations.streetview.livcams.services

import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraManager
import android.os.Looper
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.view.activity.DictionaryActivity
import dorrilor.livelocations.streetview.livcams.view.activity.MainActivity
import dorrilor.livelocations.streetview.livcams.view.activity.TextTranslateActivity
import dorrilor.livelocations.streetview.livcams.view.activity.VoiceTranslateActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

/** The notification shortcuts service, push messages and the update check. */
@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // This runs after every test, including those that never replaced the factory.
        j8.appUpdateManagerFactory = { com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(it) }
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun shortcut(screen: Class<*>): Intent {
        // The flags and request code 0 have to match the service's own PendingIntent.
        // FLAG_NO_CREATE returns an existing one instead of making a new one.
        val intent = Intent(app, screen).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val pending = PendingIntent.getActivity(app, 0, intent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)
        // PendingIntent matching ignores extras, so savedIntent returns the extras the service
        // stored, such as isService.
        return shadowOf(pending).savedIntent
    }

    @Test
    fun startedAtLaunchPostsItsShortcutsAndTogglesTheTorch() {
        // Starting the application must already have queued the service; this reads the first
        // service start recorded on the application shadow.
        assertEquals(NotificationEventService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        val cameras = app.getSystemService(CameraManager::class.java)
        // Camera 0 must be registered before the service is created, because the torch checks
        // below read that id.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        val controller = Robolectric.buildService(NotificationEventService::class.java).create()
        // Creating the service has to put it in the foreground with the custom event layout.
        val notification = shadowOf(controller.get()).lastForegroundNotification
        assertEquals(R.layout.app_notification_event_layout, notification.contentView.layoutId)
        for (screen in listOf(TextTranslateActivity::class.java, VoiceTranslateActivity::class.java, DictionaryActivity::class.java)) {
            assertTrue(shortcut(screen).getBooleanExtra("isService", false))
        }

        // Two start commands with the same action turn the torch on and then off; only the start
        // id changes between them.
        controller.get().onStartCommand(Intent("dorrilor.livelocations.streetview.livcams.open"), 0, 1)
        assertTrue(shadowOf(cameras).getTorchMode("0"))
        controller.get().onStartCommand(Intent("dorrilor.livelocations.streetview.livcams.open"), 0, 2)
        assertFalse(shadowOf(cameras).getTorchMode("0"))
    }

    @Test
    fun pushPostsThePromotionAndTokenSubscribesTheTopic() {
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        val message = RemoteMessage.Builder("app").setData(
            mapOf(
                "icon" to "https://publisher.example/icon.png", "title" to "New app", "short_desc" to "Try it",
                "long_desc" to "Try our new app", "feature" to "Maps",
                "app_url" to "https://play.google.com/store/apps/details?id=com.example.newapp"
            )
        ).build()
        service.onMessageReceived(message)
        // Idling runs the main-looper work queued while the message was handled, before the
        // notification list is read.
        idle()
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // posted.last() is the newest notification, and its title comes from the message's title
        // field.
        assertEquals("New app", shadowOf(posted.last()).contentTitle)

        service.onNewToken("token")
        idle()
        // The new-token callback is expected to subscribe to the speak_translate topic.
        assertTrue(FirebaseMessaging.getInstance().subscribedTopics.contains("speak_translate"))
    }

    @Test
    fun homeScreenStartsTheUpdateFlowWhenPlayHasOne() {
        val fake = FakeAppUpdateManager(app)
        // Marks version code 2 as available; if the home screen starts the flow, the fake shows
        // its confirmation dialog.
        fake.setUpdateAvailable(2)
        // Assigned before MainActivity is built, so the home screen's check uses the fake.
        j8.appUpdateManagerFactory = { fake }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        assertTrue(fake.isConfirmationDialogVisible)
    }
}
