/*
 * Drives real screens under Robolectric: the history screen fills its native slot for a free user,
 * while after a yearly purchase through the paywall the history screen hides its slot and the home
 * camera button opens the scanner. Each test resets BillingClient, seeds one saved translation and
 * goes online first, and tearDown destroys the history ad and stops Koin.
 */
package app.ads

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import com.android.billingclient.api.BillingClient
import com.google.android.gms.ads.nativead.NativeAdView
import dorrilor.livelocations.streetview.livcams.model.TranslateModel
import dorrilor.livelocations.streetview.livcams.repo.AppRepo
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.view.activity.MainActivity
import dorrilor.livelocations.streetview.livcams.view.activity.ScanCameraActivity
import dorrilor.livelocations.streetview.livcams.view.activity.SubscriptionActivity
import dorrilor.livelocations.streetview.livcams.view.activity.TranslationHistoryActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import prefs.PreferencesStore
import dorrilor.livelocations.streetview.livcams.view.activity.goOnline

/** Ads through real screens: the history screen's native slot and the home screen's camera button, for a free and a premium user. */
@RunWith(RobolectricTestRunner::class)
class ScreenAdsTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        BillingClient.reset()
        // Seeds one translation through the Koin-provided AppRepo, blocking until the insert
        // returns, before any screen opens.
        runBlocking {
            GlobalContext.get().get<AppRepo>()
                .insertTranslation(TranslateModel(0, "Thank you", "Gracias", false, "en", "es", "English", "Spanish"))
        }
        goOnline()
    }

    @After
    fun tearDown() {
        AdManager2.destroyAd(AdPlacement.TRANSLATION_HISTORY_NATIVE_AD)
        BillingClient.reset()
        stopKoin()
    }

    /** Runs the main looper (letting background work go on) until condition holds, at most 10 s. */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        // Each round advances looper time by 50 ms, checks, then sleeps 50 ms of real time for
        // other threads; 200 rounds of that sleep make the bound, and a miss throws naming what
        // was awaited.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun openHistory(): TranslationHistoryActivity {
        val intent = Intent(app, TranslationHistoryActivity::class.java)
        return Robolectric.buildActivity(TranslationHistoryActivity::class.java, intent).setup().get()
    }

    @Test
    fun freeUserSeesTheHistoryNativeAd() {
        val screen = openHistory()
        waitUntil("the history native ad") { screen.binding.adFrame.childCount == 1 }
        assertTrue(screen.binding.adFrame.getChildAt(0) is NativeAdView)
    }

    /**
     * Registers the yearly product at $29.99 (29_990_000 millionths), makes purchases come back
     * paid, opens the paywall, clicks the yearly plan only once yearlyDetail is set, and returns
     * when PreferencesStore reports premium.
     */
    private fun buyYearly() {
        BillingClient.addProduct("yearly_subscription", BillingClient.ProductType.SUBS, "Yearly", "$29.99", 29_990_000, "USD", "P1Y")
        BillingClient.setPaid(true)
        val paywall = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        waitUntil("the yearly price") { paywall.yearlyDetail != null }
        paywall.binding.packageYearly.performClick()
        waitUntil("premium") { PreferencesStore(app).isPremium }
    }

    @Test
    fun userMadePremiumByAPurchaseSeesNoAd() {
        buyYearly()

        val screen = openHistory()
        var turns = 0
        // There is no condition to wait for: the counter passes after 20 rounds, about a second of
        // real sleep, letting the screen finish its work.
        waitUntil("the screen settled") { ++turns >= 20 }
        // The slot is hidden and empty, not just still waiting to be filled.
        assertEquals(View.GONE, screen.binding.adFrame.visibility)
        assertEquals(0, screen.binding.adFrame.childCount)
    }

    @Test
    fun premiumUserCameraButtonOpensTheScannerWithoutAnAd() {
        buyYearly()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var turns = 0
        waitUntil("the home screen settled") { ++turns >= 20 }
        // The click comes only after the home screen settles; success is the scanner intent among
        // started activities, and waitUntil throws if it never appears.
        home.findViewById<View>(R.id.cameraConstraint).performClick()
        waitUntil("the scanner") { shadowOf(home).peekNextStartedActivity()?.component?.className == ScanCameraActivity::class.java.name }
    }
}
