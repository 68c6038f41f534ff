/*
 * Robolectric tests of AdManager2 on a bare host activity: a placement hidden by its config loads
 * nothing, a banner enters the slot once its load callback shows it, a ready interstitial shows
 * after its loading delay, and one never loaded closes at once. AdManager2 and the placements'
 * adConfig outlive each test, so setUp and tearDown restore native_home's show flag and destroy
 * the placements the tests load.
 */
package app.ads

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RuntimeEnvironment
import com.google.android.gms.ads.AdView
import dorrilor.livelocations.streetview.livcams.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdSlotsTest {

    /**
     * Activity whose whole content is one empty FrameLayout, used as the ad slot; ConsentTest also
     * hosts its dialog here.
     */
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
        // Restored here as well as in tearDown, because configThatHidesThePlacementLoadsNothing
        // turns it off.
        AdPlacement.native_home.adConfig.isAdShow = true
        AdManager2.destroyAd(AdPlacement.native_home)
    }

    @After
    fun tearDown() {
        AdPlacement.native_home.adConfig.isAdShow = true
        AdManager2.destroyAd(AdPlacement.native_home)
        AdManager2.destroyAd(AdPlacement.Text_Translation_Interstitial)
        AdManager2.destroyAd(AdPlacement.TRANSLATE_TOP_BANNER_AD)
    }

    /**
     * The count is read after the looper is drained, so load callbacks posted to the main thread
     * are counted.
     */
    private fun loadNativeHome(): Pair<Host, Int> {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        var loaded = 0
        AdManager2.loadAdWithDefaults(host, AdPlacement.native_home, host.slot, { loaded++ })
        shadowOf(Looper.getMainLooper()).idle()
        return host to loaded
    }

    @Test
    fun configThatHidesThePlacementLoadsNothing() {
        AdPlacement.native_home.adConfig.isAdShow = false
        val (host, loaded) = loadNativeHome()
        assertEquals(0, host.slot.childCount)
        assertEquals(0, loaded)
    }

    @Test
    fun loadedBannerIsPutIntoTheSlotWhenTheCallerShowsIt() {
        val placement = AdPlacement.TRANSLATE_TOP_BANNER_AD
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // The load callback itself calls showNativeAd for the same placement and slot, so the
        // single AdView child is there because the caller showed it.
        AdManager2.loadSplashBanner(host, placement, host.slot, { AdManager2.showNativeAd(placement, host.slot) })
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, host.slot.childCount)
        assertTrue(host.slot.getChildAt(0) is AdView)
        assertTrue(AdManager2.isAdLoaded2(placement))
    }

    @Test
    fun loadedInterstitialShowsAfterItsLoadingDialogAndTheCallerHearsTheClose() {
        val placement = AdPlacement.Text_Translation_Interstitial
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        AdManager2.initAdType3(host, placement)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AdManager2.isInterstitialReady(placement))

        var impressions = 0
        var closed = 0
        AdManager2.showAdForActivity(host, placement, { impressions++ }, { closed++ })
        // Still 0 right after the call, so the show waits on the looper rather than running
        // inline.
        assertEquals(0, closed)
        // Advances the clock just past the loading delay, e.g. 1100 ms if beforeAdLoadingTimeInMs
        // were 1000, then drains whatever that released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(placement.adConfig.beforeAdLoadingTimeInMs + 100))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, impressions)
        assertEquals(1, closed)
        // A shown interstitial is used up, so the placement is no longer ready.
        assertFalse(AdManager2.isInterstitialReady(placement))
    }

    @Test
    fun interstitialThatIsNotLoadedClosesAtOnce() {
        val placement = AdPlacement.OCR_Interstitial
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        var closed = 0
        // No impression callback is given, and closed is checked without idling, so the close must
        // come inline.
        AdManager2.showAdForActivity(host, placement, null, { closed++ })
        assertEquals(1, closed)
    }
}
