/*
 * Follows StartScreenActivity on a first run (consent dialog, get-started panel, then the
 * subscription offer) and on a returning run (splash ad flow, then MainActivity). It also checks
 * how the app-language screen's choice changes the home screen's locale. The flags that steer
 * these paths are read and written through NetworkPrefs. openAsReturningUser sets the
 * returning-user flags before it builds the splash. Each test starts online through goOnline and
 * ends by stopping Koin. idle moves the main looper's clock forward by whole seconds, so delayed
 * steps on the start screen get to run.
 */
package dorrilor.livelocations.streetview.livcams.start

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import ads.NetworkPrefs
import app.ads.AdManager2
import app.ads.AdPlacement
import com.google.android.gms.ads.StandIn
import dorrilor.livelocations.streetview.livcams.view.activity.AppLanguageActivity
import dorrilor.livelocations.streetview.livcams.view.activity.MainActivity
import dorrilor.livelocations.streetview.livcams.view.activity.StartScreenActivity
import dorrilor.livelocations.streetview.livcams.view.activity.SubscriptionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration
import dorrilor.livelocations.streetview.livcams.view.activity.goOnline

/** The start path, first run and second run. */
@RunWith(RobolectricTestRunner::class)
class StartPathTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = NetworkPrefs(context)

    @Before
    fun online() {
        goOnline()
    }

    @After
    fun tearDown() = stopKoin()

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun firstRunShowsConsentThenGetStartedThenTheOffer() {
        val activity = Robolectric.buildActivity(StartScreenActivity::class.java).setup().get()
        // One second of looper time is enough for the consent dialog to appear.
        idle(1)
        val consent = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(consent.isShowing)
        // Accepting consent is what brings up the get-started layout checked next.
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(1)

        val binding = activity.binding!!
        assertEquals(View.VISIBLE, binding.layoutGetStarted.visibility)
        assertTrue(binding.textView110.text.toString().contains("Privacy Policy"))
        binding.btnGetStarted.performClick()
        // Thirty seconds of looper time covers every delay between the get-started click and the
        // next screen being started.
        idle(30)

        assertTrue(prefs.readFlag("FirstTimeDisplayed"))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SubscriptionActivity::class.java.name, next.component!!.className)
        // The offer screen is opened with the isLanguage extra set to true.
        assertTrue(next.getBooleanExtra("isLanguage", false))
    }

    @Test
    fun languageScreenStoresTheChoiceAndTheHomeScreenUsesIt() {
        val activity = Robolectric.buildActivity(AppLanguageActivity::class.java).setup().get()
        // The row index is the position of es in the repository's code list, and that index, not
        // the code, is what gets stored as the localization.
        val spanish = activity.viewModel.repository.getAppLanguageCodeList().indexOf("es")
        val list = activity.binding.languageRecyclerView
        // Scrolling before layout puts the chosen row among the bound ones.
        list.scrollToPosition(spanish)
        // Measuring and laying out by hand creates the view holders; without a layout pass
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(spanish)!!.itemView.performClick()
        activity.binding.btnLanguageDone.performClick()
        idle(1)

        assertTrue(prefs.readFlag("isLanguageSet"))
        assertEquals(spanish, prefs.getLocalization())
        // A free user online who has not seen the offer gets it next.
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The home screen turns the stored index back into a locale, and its resources report es
        // first.
        assertEquals("es", home.resources.configuration.locales[0].language)
    }

    /** A returning free user (consent done, offer seen) starts the app; the splash runs its course. */
    private fun openAsReturningUser(): StartScreenActivity {
        // Together these flags mark consent done, the language set and the offer already seen, so
        // the splash has no first-run step to show.
        for (flag in listOf("FirstTimeDisplayed", "is_consent_done", "isLanguageSet", "show_time", "ReturningTimeUser")) {
            prefs.setBoolean(flag, true)
        }
        // An earlier test's splash is never destroyed; its onDestroy would have dropped the banner it loaded.
        AdManager2.destroyAd(AdPlacement.SPLASH_BANNER_REFRESH_AD)
        val activity = Robolectric.buildActivity(StartScreenActivity::class.java).setup().get()
        // Thirty seconds of looper time lets the whole splash flow run through to the home screen.
        idle(30)
        // With consent already done, no dialog may appear.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        return activity
    }

    @Test
    fun secondRunShowsTheSplashInterstitialThenTheHomeScreen() {
        openAsReturningUser()
        // The banner's impression lets the returning user's interstitial show; is_splash is set when it closes.
        assertTrue(prefs.readFlag("is_splash"))
    }

    @Test
    fun returningUserWithNoFillLeavesTheSplashForTheHomeScreen() {
        // While this flag is set, ad loads fail; the finally block resets it even when an
        // assertion fails, because the flag outlives the test.
        StandIn.loadsFail = true
        try {
            openAsReturningUser()
            // The failed splash load reached StartScreenAdHandler type 1 with its message.
            assertTrue(prefs.getBoolean("ShouldShowSplashLangInterstitial"))
        } finally {
            StandIn.loadsFail = false
        }
    }
}
