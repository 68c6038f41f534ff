/*
 * Checks the home screen's navigation: feature buttons, the language pair, the quick mic, the
 * settings sheet and the back dialogs. Before each test, the device is put online, the consent
 * flag is recorded, MainActivity is built and the main looper is idled for two seconds. click and
 * sheetRow perform a tap, idle, and return the next intent the activity started. Results from
 * other screens are fed back with receiveResult using the intent that was started, and assertions
 * read intents, text views, NetworkPrefs values and dialogs.
 */
package dorrilor.livelocations.streetview.livcams.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.View
import androidx.appcompat.app.AlertDialog
import ads.NetworkPrefs
import app.ui.dialog.SettingsBottomSheetDialog
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.view.activity.AppLanguageActivity
import dorrilor.livelocations.streetview.livcams.view.activity.DictionaryActivity
import dorrilor.livelocations.streetview.livcams.view.activity.LanguageSelectionActivity
import dorrilor.livelocations.streetview.livcams.view.activity.MainActivity
import dorrilor.livelocations.streetview.livcams.view.activity.PhrasebookActivity
import dorrilor.livelocations.streetview.livcams.view.activity.ScanCameraActivity
import dorrilor.livelocations.streetview.livcams.view.activity.SubscriptionActivity
import dorrilor.livelocations.streetview.livcams.view.activity.TextTranslateActivity
import dorrilor.livelocations.streetview.livcams.view.activity.TranslationHistoryActivity
import dorrilor.livelocations.streetview.livcams.view.activity.VoiceTranslateActivity
import dorrilor.livelocations.streetview.livcams.view.activity.WordActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import dorrilor.livelocations.streetview.livcams.view.activity.goOnline

/** The home screen's buttons, language pair, quick mic, settings sheet and back dialogs. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * The application context is shared by the prefs written here and the prefs read by the
     * activity.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        goOnline()
        // The consent flag is written before MainActivity is built, so the screen starts with
        // consent already recorded.
        NetworkPrefs(context).setBoolean("is_consent_done", true)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Advancing the clock by two seconds runs every task due within that time, including delayed
     * ones.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * Each call removes the intent from the shadow's queue, so consecutive clicks read their own
     * intents in order.
     */
    private fun opened(): Intent = shadowOf(activity).nextStartedActivity

    private fun click(id: Int): Intent {
        activity.findViewById<View>(id).performClick()
        idle()
        return opened()
    }

    @Test
    fun eachFeatureButtonOpensItsScreen() {
        val screens = mapOf(
            R.id.cameraConstraint to ScanCameraActivity::class.java,
            R.id.startConversationConstraint to VoiceTranslateActivity::class.java,
            R.id.dictionaryConstraint to DictionaryActivity::class.java,
            R.id.phraseConstraint to PhrasebookActivity::class.java,
            R.id.wordConstraint to WordActivity::class.java,
            R.id.txtEnterText to TextTranslateActivity::class.java,
            R.id.btnPremium to SubscriptionActivity::class.java,
        )
        // Each button's intent is consumed before the next click, so a mismatch points to that
        // button.
        for ((id, screen) in screens) {
            assertEquals(screen.name, click(id).component!!.className)
        }
        val favourites = click(R.id.btnOpenFavourites)
        assertEquals(TranslationHistoryActivity::class.java.name, favourites.component!!.className)
        // The favourites button opens the history screen with isFromFavourite set to true.
        assertTrue(favourites.getBooleanExtra("isFromFavourite", false))
    }

    @Test
    fun languagePairIsPickedAndSwapped() {
        val picker = click(R.id.mainLanguageLayout)
        assertEquals(LanguageSelectionActivity::class.java.name, picker.component!!.className)
        // Worked pair: the pair starts as 19 to 78. Picking 12 sets the from side to 12. Swapping
        // then gives 78 to 12, and 12 is stored as convertT.
        assertEquals(19, picker.getIntExtra("model", -1))
        // Result code 100 is what the picker returns on a choice.
        shadowOf(activity).receiveResult(picker, 100, Intent().putExtra("language", 12))
        idle()
        val repository = activity.getAppRepository().appData
        val from = activity.findViewById<android.widget.TextView>(R.id.txtMaiFrom)
        val to = activity.findViewById<android.widget.TextView>(R.id.txtMaiTo)
        assertEquals(repository.getLanguageNameById(12), from.text.toString())

        activity.findViewById<View>(R.id.imgSwap).performClick()
        idle()
        assertEquals(repository.getLanguageNameById(12), to.text.toString())
        assertEquals(repository.getLanguageNameById(78), from.text.toString())
        assertEquals(12, NetworkPrefs(context).prefs.getInt("convertT", -1))
    }

    @Test
    fun quickMicTextOpensTheTextScreenWithThePair() {
        val speech = click(R.id.imgMic)
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.action)
        val result = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("good morning"))
        shadowOf(activity).receiveResult(speech, Activity.RESULT_OK, result)
        idle()
        val text = opened()
        assertEquals(TextTranslateActivity::class.java.name, text.component!!.className)
        assertEquals("good morning", text.getStringExtra("text"))
        assertEquals(19, text.getIntExtra("mainFrom", -1))
        assertEquals(78, text.getIntExtra("mainTo", -1))
    }

    /**
     * Opens a fresh settings sheet on every call and uses the newest one, since earlier sheets may
     * still be in the fragment manager. Returns null-able because a row may show a dialog instead
     * of starting a screen.
     */
    private fun sheetRow(id: Int): Intent? {
        activity.findViewById<View>(R.id.btnSetting).performClick()
        idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<SettingsBottomSheetDialog>().last()
        sheet.requireView().findViewById<View>(id).performClick()
        idle()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun settingsRowsEachDoTheirOwnJob() {
        assertEquals(TranslationHistoryActivity::class.java.name, sheetRow(R.id.historyLayout)!!.component!!.className)
        assertEquals(AppLanguageActivity::class.java.name, sheetRow(R.id.languageLayout)!!.component!!.className)
        // The privacy and terms rows open URLs whose text must contain "privacy" and "terms".
        assertTrue(sheetRow(R.id.privacyLayout)!!.dataString!!.contains("privacy"))
        val share = sheetRow(R.id.shareLayout)!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(Intent.ACTION_SEND, (share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
        assertTrue(sheetRow(R.id.termLayout)!!.dataString!!.contains("terms"))
        assertEquals(SubscriptionActivity::class.java.name, sheetRow(R.id.subsLayout)!!.component!!.className)
        // The rate row starts no screen. Its result is ignored and the rating dialog is checked
        // instead.
        sheetRow(R.id.rateLayout)
        assertNotNull((ShadowDialog.getLatestDialog() as AlertDialog).findViewById(R.id.customRatingBar))
    }

    @Test
    fun languageChangedFromSettingsRebuildsTheHomeScreen() {
        // The same request intent builds the language screen and later carries the result back to
        // the home screen.
        val request = sheetRow(R.id.languageLayout)!!
        val language = Robolectric.buildActivity(AppLanguageActivity::class.java, request).setup().get()
        // The French row's position is looked up by its code. The list is then measured and laid
        // out at that scroll position, so the row has a view holder to click.
        val french = language.viewModel.repository.getAppLanguageCodeList().indexOf("fr")
        val list = language.binding.languageRecyclerView
        list.scrollToPosition(french)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(french)!!.itemView.performClick()
        language.binding.btnLanguageDone.performClick()
        // Result 200 means the language was changed. The stored localization is the index of the
        // chosen code.
        assertEquals(200, shadowOf(language).resultCode)
        assertEquals(french, NetworkPrefs(context).getLocalization())

        // On result 200, the home screen starts a new MainActivity and finishes itself.
        shadowOf(activity).receiveResult(request, 200, null)
        idle()
        assertEquals(MainActivity::class.java.name, opened().component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backShowsRatingDialogThenExitDialogOnceRated() {
        // The rating dialog replaces the exit dialog only while no exit ad is loaded.
        activity.getAppRepository().setExitNativeAd(null)
        // With no rating recorded, back shows the rating dialog.
        activity.onBackPressed()
        val rating = ShadowDialog.getLatestDialog() as AlertDialog
        assertNotNull(rating.findViewById(R.id.customRatingBar))

        // Once a rating is recorded, back shows the exit dialog with its ad slot, and its exit
        // button finishes the activity.
        activity.getAppRepository().appData.setRating(true)
        activity.onBackPressed()
        val exit = ShadowDialog.getLatestDialog() as AlertDialog
        assertNotNull(exit.findViewById(R.id.includedLayoutAd))
        exit.findViewById<View>(R.id.btnExit)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
