package app.ads

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RuntimeEnvironment
import com.google.android.gms.ads.nativead.NativeAdView
import dorrilor.livelocations.streetview.livcams.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.PreferencesStore

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdSlotsTest {

    class Host : AppCompatActivity() {
        lateinit var slot: FrameLayout
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            slot = FrameLayout(this)
            setContentView(slot)
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AdManager2.application = app
        AdPlacement.native_home.adConfig.isAdShow = true
        AdManager2.destroyAd(AdPlacement.native_home)
    }

    @After
    fun tearDown() {
        AdPlacement.native_home.adConfig.isAdShow = true
        AdManager2.destroyAd(AdPlacement.native_home)
    }

    private fun loadNativeHome(): Pair<Host, Int> {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        var loaded = 0
        AdManager2.loadAdWithDefaults(host, AdPlacement.native_home, host.slot, { loaded++ })
        shadowOf(Looper.getMainLooper()).idle()
        return host to loaded
    }

    @Test
    fun freeUserGetsTheNativeSlotFilled() {
        val (host, loaded) = loadNativeHome()
        assertEquals(1, host.slot.childCount)
        assertTrue(host.slot.getChildAt(0) is NativeAdView)
        assertEquals(1, loaded)
        assertTrue(AdManager2.isNativeAdLoaded(AdPlacement.native_home))
    }

    @Test
    fun configThatHidesThePlacementLoadsNothing() {
        AdPlacement.native_home.adConfig.isAdShow = false
        val (host, loaded) = loadNativeHome()
        assertEquals(0, host.slot.childCount)
        assertEquals(0, loaded)
    }

    @Test
    fun premiumUserGetsNoAd() {
        PreferencesStore(app).isPremium = true
        val (host, loaded) = loadNativeHome()
        assertEquals(0, host.slot.childCount)
        assertEquals(0, loaded)
    }
}
