package app.ads

import ads.AppOpenAdManager
import ads.NetworkPrefs
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import dorrilor.livelocations.streetview.livcams.view.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** Issue 13: the app-open ad of ads.AppOpenAdManager, loaded on the home screen, shown on a return to the foreground. */
@RunWith(RobolectricTestRunner::class)
class AppOpenAdTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        NetworkPrefs(app).setBoolean("is_consent_done", true)
        AppOpenAdManager.appOpenAd = null
    }

    @After
    fun tearDown() {
        AppOpenAdManager.appOpenAd = null
        stopKoin()
    }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun homeScreenLoadsTheAppOpenAdAndAReturnToTheForegroundShowsIt() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(2)
        val loaded = AppOpenAdManager.appOpenAd
        assertNotNull(loaded)

        // Back in the foreground: the process's ON_START reaches the manager (Robolectric does not
        // run the startup provider that drives ProcessLifecycleOwner, so the event is sent here).
        home.pause().stop()
        home.start().resume()
        AdManager2.appOpenManager!!.onStart()
        idle(2)

        // The shown ad was used up; once dismissed, the next one is already loaded.
        assertNotNull(AppOpenAdManager.appOpenAd)
        assertNotSame(loaded, AppOpenAdManager.appOpenAd)
    }
}
