/*
 * Robolectric tests of the subscription paywall and premium state over BillingClient's reset,
 * addProduct and setPaid controls: store prices shown, an unpaid attempt, purchases turning
 * premium on and off, the connection rechecking stored premium, and a paid purchase reaching every
 * premium reader. setUp registers both plans, and most tests wait on PreferencesStore.isPremium.
 */
package billing

import android.app.Application
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.ads.AdManager2
import app.ads.AdPlacement
import app.ads.isAdFree
import ads.NetworkPrefs
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import dorrilor.livelocations.streetview.livcams.view.activity.SubscriptionActivity
import dorrilor.livelocations.streetview.livcams.view.activity.TextTranslateActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.fast.billingclientkoin.database.BillingDatabase
import org.koin.core.context.GlobalContext
import org.robolectric.android.controller.ActivityController
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.PreferencesStore

@RunWith(RobolectricTestRunner::class)
class SubscriptionBillingTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Every paywall opened, kept so tearDown can take each one through pause, stop and destroy.
     */
    private val screens = mutableListOf<ActivityController<SubscriptionActivity>>()

    @Before
    fun setUp() {
        BillingClient.reset()
        // Prices are in millionths: 4_990_000 is 4.99 and 29_990_000 is 29.99 USD, with ISO 8601
        // periods of one month and one year.
        BillingClient.addProduct("monthly_subscription", BillingClient.ProductType.SUBS, "Monthly", "$4.99", 4_990_000, "USD", "P1M")
        BillingClient.addProduct("yearly_subscription", BillingClient.ProductType.SUBS, "Yearly", "$29.99", 29_990_000, "USD", "P1Y")
    }

    @After
    fun tearDown() {
        // Screens are destroyed and the BillingDatabase closed while Koin can still supply it;
        // stopKoin comes after, then the billing state is reset.
        screens.forEach { it.pause().stop().destroy() }
        GlobalContext.get().get<BillingDatabase>().close()
        stopKoin()
        BillingClient.reset()
    }

    /** Runs the main looper while the billing and database threads work, until done() or the time is up. */
    private fun waitFor(millis: Long = 20000, done: () -> Boolean) {
        // It returns quietly on timeout after one last drain, so each caller asserts the outcome
        // itself.
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openPaywall(intent: Intent = Intent(app, SubscriptionActivity::class.java)): SubscriptionActivity {
        val controller = Robolectric.buildActivity(SubscriptionActivity::class.java, intent).setup()
        screens.add(controller)
        val activity = controller.get()
        // Returns only once both plans' details have arrived.
        waitFor { activity.monthlyDetail != null && activity.yearlyDetail != null }
        return activity
    }

    @Test
    fun paywallShowsBothPlansWithTheStorePrices() {
        val activity = openPaywall()
        // Monthly shows currency code and price; yearly adds /Months after its price.
        assertEquals("USD 4.99", activity.binding.monthlyHeadingTv.text.toString())
        assertEquals("USD 29.99/Months", activity.binding.yearlyPriceTv.text.toString())
    }

    @Test
    fun purchaseAttemptEndsUnpaid() {
        val activity = openPaywall()
        activity.binding.packageMonthly.performClick()
        // A false condition makes this a fixed one-second run of the looper, giving the unpaid
        // result time to land before the three checks.
        waitFor(1000) { false }
        assertFalse(PreferencesStore(app).isPremium)
        assertFalse(isAdFree(app))
        assertFalse(AdManager2.shouldSkipAd(AdPlacement.native_home))
    }

    @Test
    fun cancelledSheetAndFailedQueryClearPremium() {
        // Premium goes on, off and on again by purchases, then a failed purchase query with no
        // purchases clears it.
        BillingClient.setPaid(true)
        val activity = openPaywall()
        activity.binding.packageMonthly.performClick()
        waitFor { PreferencesStore(app).isPremium }
        assertTrue(PreferencesStore(app).isPremium)

        BillingClient.setPaid(false)
        activity.binding.packageYearly.performClick()
        waitFor { !PreferencesStore(app).isPremium }
        assertFalse(PreferencesStore(app).isPremium)

        BillingClient.setPaid(true)
        activity.binding.packageMonthly.performClick()
        waitFor { PreferencesStore(app).isPremium }
        assertTrue(PreferencesStore(app).isPremium)
        // Calls BillingManager directly with an ERROR result and an empty purchase list.
        GlobalContext.get().get<BillingManager>()
            .handleQueryPurchases(BillingResult(BillingClient.BillingResponseCode.ERROR, "failed"), arrayListOf())
        waitFor { !PreferencesStore(app).isPremium }
        assertFalse(PreferencesStore(app).isPremium)
    }

    @Test
    fun connectionChecksStoredPremiumAgainstTheStorePurchases() {
        // Takes the connection manager from the Koin InAppViewModel's repository; premium stored
        // with no store purchase must be cleared on connect.
        val connection = (GlobalContext.get().get<InAppViewModel>().billingRepository as SubscriptionBillingRepository).connectionManager
        PreferencesStore(app).isPremium = true
        connection.connect()
        waitFor { !PreferencesStore(app).isPremium }
        assertFalse(PreferencesStore(app).isPremium)

        BillingClient.setPaid(true)
        openPaywall().binding.packageMonthly.performClick()
        waitFor { PreferencesStore(app).isPremium }
        connection.connect()
        // Waits up to 2 s for premium to drop, which must not happen now that a purchase exists.
        waitFor(2000) { !PreferencesStore(app).isPremium }
        assertTrue(PreferencesStore(app).isPremium)
    }

    @Test
    fun paidPurchaseMakesEveryReaderPremiumAndStopsAds() {
        BillingClient.setPaid(true)
        // heading_screen is set; the next screen checked below is TextTranslateActivity.
        val intent = Intent(app, SubscriptionActivity::class.java).putExtra("heading_screen", true)
        val activity = openPaywall(intent)
        // The screen handles purchase news at most every 5 s, counted from its first (free) state.
        Thread.sleep(5100)
        activity.binding.packageYearly.performClick()
        // Waits for both premium and the paywall finishing itself.
        waitFor { PreferencesStore(app).isPremium && activity.isFinishing }

        assertTrue(PreferencesStore(app).isPremium)
        // Each reader is checked: PreferencesStore, NetworkPrefs' premium flag, isAdFree and
        // AdManager2's skip rule for native_home.
        assertTrue(NetworkPrefs(app).getBoolean("premium"))
        assertTrue(isAdFree(app))
        assertTrue(AdManager2.shouldSkipAd(AdPlacement.native_home))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TextTranslateActivity::class.java.name, next.component?.className)
    }
}
