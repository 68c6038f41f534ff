package app.ads

import ads.AppOpenAdManager
import ads.NetworkPrefs
import android.app.Application
import android.os.Looper
import androidx.startup.InitializationProvider
import dorrilor.livelocations.streetview.livcams.view.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import dorrilor.livelocations.streetview.livcams.view.activity.goOnline

/** The app-open ad of ads.AppOpenAdManager, loaded on the home screen, shown on a return to the foreground. */
@RunWith(RobolectricTestRunner::class)
class AppOpenAdTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        goOnline()
        NetworkPrefs(app).setBoolean("is_consent_done", true)
        AppOpenAdManager.appOpenAd = null
    }

    @After
    fun tearDown() {
        // the process goes to the background, so ProcessLifecycleOwner (it outlives the test) starts no later test's ad
        homes.forEach { it.pause().stop().destroy() }
        idle(1)
        AppOpenAdManager.appOpenAd = null
        stopKoin()
    }

    private val homes = mutableListOf<ActivityController<MainActivity>>()

    private fun openHome() = Robolectric.buildActivity(MainActivity::class.java).setup().also { homes.add(it) }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun returningFreeUsersHomeScreenFillsItsNativeSlot() {
        // consent was given on an earlier run, so no consent form asks for the home ads this time
        val home = openHome().get()
        idle(2)
        assertEquals(1, home.binding!!.homeNative!!.childCount)
    }

    @Test
    fun homeScreenLoadsTheAppOpenAdAndAReturnToTheForegroundShowsIt() {
        // the manifest's startup provider, which starts ProcessLifecycleOwner (Robolectric does not create providers;
        // androidx.startup runs it once per test JVM, so only this test asks for it)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val home = openHome()
        idle(2)
        val loaded = AppOpenAdManager.appOpenAd
        assertNotNull(loaded)

        // Back in the foreground: ProcessLifecycleOwner's ON_STOP and ON_START reach the manager.
        home.pause().stop()
        idle(2)
        home.start().resume()
        idle(2)

        // The shown ad was used up; once dismissed, the next one is already loaded.
        assertNotNull(AppOpenAdManager.appOpenAd)
        assertNotSame(loaded, AppOpenAdManager.appOpenAd)
    }
}
