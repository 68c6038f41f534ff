/*
 * Exercises TextTranslateActivity against a local HTTP server from TranslateServer, with the
 * network set online. setUp starts the server on a free port and passes its address to the app
 * through the translate.base.url system property. translate builds the screen, types text, presses
 * translate and waits for a non-empty result. The tests then check the history and favourite rows
 * through AppRepo, copy, share and speech, the picker's result, swap, the offline and empty-input
 * guards, and the back-press ad paths. tearDown stops the server, clears the property, resets
 * StandIn.loadsFail and stops Koin, so no test inherits another's process-wide state.
 */
package dorrilor.livelocations.streetview.livcams.view.activity

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import com.google.android.gms.ads.StandIn
import com.sun.net.httpserver.HttpServer
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.repo.AppRepo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import translateserver.TranslateServer

/** The text screen against the apertium stand-in server. */
@RunWith(RobolectricTestRunner::class)
class TextTranslateTest {
    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        // Port 0 lets the system choose any free port; the actual port is read back from
        // server.address to build the URL.
        server = TranslateServer.start(0)
        System.setProperty("translate.base.url", "http://127.0.0.1:${server.address.port}/")
        goOnline()
    }

    @After
    fun tearDown() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0)
        System.clearProperty("translate.base.url")
        // Reset after every test, because the no-fill test sets this shared flag and never clears
        // it itself.
        StandIn.loadsFail = false
        stopKoin()
    }

    private fun repo(): AppRepo = GlobalContext.get().get()

    private fun translate(text: String): TextTranslateActivity {
        val activity = Robolectric.buildActivity(TextTranslateActivity::class.java).setup().get()
        val binding = activity.binding!!
        binding.edtFrom.setText(text)
        binding.fabTranslate.performClick()
        // The result arrives after the request completes, so the test polls until the result view
        // has text.
        waitUntil("the translation") { binding.txtTranslateT.text.isNotEmpty() }
        return activity
    }

    @Test
    fun englishTextComesBackInSpanishAndIsSavedToHistory() {
        val activity = translate("Good morning")
        val binding = activity.binding!!
        // The actual text is passed as the failure message. startsWith allows anything the result
        // has after the greeting.
        assertTrue(binding.txtTranslateT.text.toString(), binding.txtTranslateT.text.startsWith("Buenos días"))
        assertEquals(View.VISIBLE, binding.translateLayout.visibility)
        assertEquals(View.GONE, binding.btnLoadingResults.visibility)
        // The history row is written after the result is shown, so this polls for it. orEmpty
        // handles getAllTranslations returning null.
        waitUntil("the history row") { repo().getAllTranslations().orEmpty().any { it.primaryText == "Good morning" } }
        val saved = repo().getAllTranslations()!!.first { it.primaryText == "Good morning" }
        assertTrue(saved.secondaryText.startsWith("Buenos días"))
    }

    @Test
    fun theResultCanBeCopiedSharedSpokenAndFavourited() {
        val activity = translate("Good morning")
        val binding = activity.binding!!
        val result = binding.txtTranslateT.text.toString()
        binding.fabTranslateCopyT.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(result, clipboard.primaryClip!!.getItemAt(0).text.toString())

        binding.fabTranslateShareT.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the real share intent in EXTRA_INTENT, and that inner intent holds
        // the text.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(result, share.getStringExtra(Intent.EXTRA_TEXT))

        binding.fabTranslateSpeakT.performClick()
        // The speak button must send the result text to the most recently created TextToSpeech.
        assertEquals(result, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)

        // The favourite click waits until translationModelId is no longer 0, that is, until the
        // history row's id has been recorded.
        waitUntil("the saved row id") { activity.translationModelId != 0L }
        binding.btnFav.performClick()
        assertTrue(binding.btnFav.isSelected)
        waitUntil("the favourite") { repo().getFavTranslations().orEmpty().any { it.primaryText == "Good morning" } }
    }

    @Test
    fun historyOpensForAResultAndAFavouriteRemovedThereClearsTheStar() {
        val activity = translate("Good morning")
        val binding = activity.binding!!
        waitUntil("the saved row id") { activity.translationModelId != 0L }
        binding.btnFav.performClick()
        waitUntil("the favourite") { repo().getFavTranslations().orEmpty().isNotEmpty() }

        binding.btnHistory.performClick()
        val history = shadowOf(activity).nextStartedActivity
        assertEquals(TranslationHistoryActivity::class.java.name, history.component!!.className)
        // The favourite is cleared in the repository while history is open; after the RESULT_OK
        // return, the star must follow the stored flag.
        runBlocking { repo().setFavorite(false, activity.translationModelId.toInt()) }
        shadowOf(activity).receiveResult(history, Activity.RESULT_OK, Intent())
        waitUntil("the cleared star") { !binding.btnFav.isSelected }
    }

    @Test
    fun emptyTextShowsNoTextFoundAndTranslatesNothing() {
        val activity = Robolectric.buildActivity(TextTranslateActivity::class.java).setup().get()
        activity.binding!!.fabTranslate.performClick()
        // The toast is checked with no idling, so the empty-input guard has to run synchronously
        // in the click.
        assertEquals(activity.getString(R.string.no_text_found), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.binding!!.btnLoadingResults.visibility)
    }

    @Test
    fun offlineTheTranslateButtonAsksForAConnectionAndStartsNothing() {
        goOnline(false)
        val activity = Robolectric.buildActivity(TextTranslateActivity::class.java).setup().get()
        activity.binding!!.edtFrom.setText("Good morning")
        activity.binding!!.fabTranslate.performClick()
        assertEquals(activity.getString(R.string.please_connect_to_the_internet), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.binding!!.btnLoadingResults.visibility)
        // With no connection the loader stays hidden and the result stays empty.
        assertEquals("", activity.binding!!.txtTranslateT.text.toString())
    }

    @Test
    fun aPickedLanguageComesBackFromThePickerAndLabelsTheTarget() {
        val activity = Robolectric.buildActivity(TextTranslateActivity::class.java).setup().get()
        activity.binding!!.txtTranslateTo.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(LanguageSelectionActivity::class.java.name, started.component!!.className)
        // The picker is opened with the current target id, 78, as its model extra.
        assertEquals(78, started.getIntExtra("model", -1))

        // Picks any language other than the defaults 19 and 78, so the change is visible in both
        // the id and the label.
        val picked = repo().getLanguageList().first { it.id != 19 && it.id != 78 }
        // Code 100 with a language extra is the picker's result shape.
        shadowOf(activity).receiveResult(started, 100, Intent().putExtra("language", picked.id))
        assertEquals(picked.id, activity.toLanguageId)
        assertEquals(repo().getLanguageNameById(picked.id), activity.binding!!.txtTranslateTo.text.toString())
    }

    @Test
    fun swapExchangesTheLanguagesAndTheTexts() {
        val activity = translate("Good morning")
        val binding = activity.binding!!
        val result = binding.txtTranslateT.text.toString()
        binding.imgSwap.performClick()
        // Before the swap from was 19 and to was 78; the swap exchanges both the ids and the two
        // texts.
        assertEquals(78, activity.fromLanguageId)
        assertEquals(19, activity.toLanguageId)
        assertEquals(result, binding.edtFrom.text.toString())
        assertEquals("Good morning", binding.txtTranslateT.text.toString())
    }

    /** The back ad is shown on the first back press and the screen is left when it closes. */
    @Test
    fun theBackAdLeavesTheScreenWhenItCloses() {
        val activity = Robolectric.buildActivity(TextTranslateActivity::class.java).setup().get()
        // A back ad must already be loaded when the screen is created, or this path cannot be
        // tested.
        assertTrue(repo().getInterstitialBackAd() != null)
        activity.onBackPressed()
        // Right after the press the screen is still open, because the ad is showing.
        assertFalse(activity.isFinishing)
        // Idling lets the ad close, and closing it finishes the screen.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    /** With no fill, back leaves at once and the translation interstitial is asked for once. */
    @Test
    fun withNoFillBackLeavesAtOnceAndTheTranslationAdIsAskedForOnce() {
        StandIn.loadsFail = true
        val activity = Robolectric.buildActivity(TextTranslateActivity::class.java).setup().get()
        // Exactly one logged failure for translate_interstitial shows that the failed load was not
        // retried while the screen was created.
        assertEquals(1, ShadowLog.getLogs().count { it.msg.startsWith("translate_interstitial failed") })
        activity.onBackPressed()
        // With no ad loaded, back finishes the screen without any idling.
        assertTrue(activity.isFinishing)
    }
}
