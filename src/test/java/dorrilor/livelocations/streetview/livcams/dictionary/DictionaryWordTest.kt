/*
 * Covers the dictionary lookup screen and the word-of-the-day screen against local HTTP servers
 * that are started for each test. Before each test, the device is put online, DictionaryServer and
 * ImageSearchServer start on free ports, and their base URLs are published as system properties.
 * After each test, both servers stop, the properties are cleared and Koin is stopped. Lookups are
 * driven by typing into the search field and firing the keyboard's search action. await then steps
 * the main looper and real time until the asynchronous results reach the binding.
 */
package dorrilor.livelocations.streetview.livcams.dictionary

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.chip.ChipGroup
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import dictionary.DictionaryServer
import dictionary.ImageSearchServer
import dorrilor.livelocations.streetview.livcams.repo.AppRepo
import dorrilor.livelocations.streetview.livcams.view.activity.DictionaryActivity
import dorrilor.livelocations.streetview.livcams.view.activity.WordActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import dorrilor.livelocations.streetview.livcams.view.activity.goOnline

/** Dictionary lookups and the word of the day against the WordNet / image stand-ins (espeak-ng phonetics). */
@RunWith(RobolectricTestRunner::class)
class DictionaryWordTest {
    /**
     * Set in startServers and stopped in stopServers for every test.
     */
    private lateinit var dictionaryServer: HttpServer
    private lateinit var imageServer: HttpServer

    @Before
    fun startServers() {
        // Online: the screens look words up only with a Wi-Fi / cellular / Ethernet network.
        goOnline()
        // Port 0 lets the system pick a free port. The base URL is then built from the running
        // server.
        dictionaryServer = DictionaryServer.start(0)
        imageServer = ImageSearchServer.start(0)
        System.setProperty("dictionary.url", DictionaryServer.baseUrl(dictionaryServer))
        System.setProperty("images.url", ImageSearchServer.baseUrl(imageServer))
    }

    @After
    fun stopServers() {
        // stop(0) closes each server without waiting for open exchanges.
        dictionaryServer.stop(0)
        imageServer.stop(0)
        System.clearProperty("dictionary.url")
        System.clearProperty("images.url")
        stopKoin()
    }

    /**
     * Each round advances the main looper by 50 ms and sleeps 50 ms of real time, so work on other
     * threads can finish. The loop throws after 301 failed checks, about 15 seconds, and names
     * what it was waiting for.
     */
    private fun await(what: String, condition: () -> Boolean) {
        var waits = 0
        while (!condition()) {
            if (waits++ > 300) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    /**
     * Reads every child of the group as a TextView. A child that is not one makes the cast throw.
     */
    private fun chips(group: ChipGroup) = (0 until group.childCount).map { (group.getChildAt(it) as TextView).text.toString() }

    /**
     * Searches the view tree depth-first and returns true at the first TextView whose text matches
     * exactly.
     */
    private fun findText(view: View, text: String): Boolean =
        (view is TextView && view.text.toString() == text) ||
            (view is ViewGroup && (0 until view.childCount).any { findText(view.getChildAt(it), text) })

    /**
     * Sets the text and then fires the search action the way the keyboard would, which starts the
     * lookup.
     */
    private fun search(activity: DictionaryActivity, word: String) {
        activity.binding.searchView.searchInput.setText(word)
        activity.binding.searchView.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun aWordShowsItsPhoneticAudioDefinitionsExampleSynonymsAntonymsAndImages() {
        // the device's player knows any source it is given (Robolectric needs its length)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val activity = Robolectric.buildActivity(DictionaryActivity::class.java).setup().get()
        search(activity, "good")
        // The definition and the images come from different servers, so the test waits for both.
        await("the definitions and images") {
            activity.binding.txtDefinitionO.text.isNotEmpty() && activity.binding.firstImage.visibility == View.VISIBLE
        }
        val b = activity.binding
        assertEquals("Definition: good", b.txtWord.text.toString())
        assertEquals("noun", b.txtPartOfSpeech.text.toString())
        assertEquals("benefit", b.txtDefinitionO.text.toString())
        assertEquals("for your own good", b.txtSentenceO.text.toString())
        // The chip list is passed as the failure message, so a failure shows what was actually
        // shown.
        assertTrue(chips(b.synonymsChipGroup).toString(), chips(b.synonymsChipGroup).contains("goodness"))
        assertTrue(chips(b.antonymsChipGroup).toString(), chips(b.antonymsChipGroup).contains("bad"))
        assertEquals(View.VISIBLE, b.secondImage.visibility)
        assertEquals("/ɡˈʊd/", b.txtPhonetic.text.toString())
        assertEquals(View.VISIBLE, b.audioButton.visibility)
        // Playback can start only after the shadow player reaches PREPARED, so the click waits for
        // that state.
        val player = shadowOf(activity.mediaPlayer)
        await("the audio prepared") { player.state == ShadowMediaPlayer.State.PREPARED }
        b.audioButton.performClick()
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)
        // The audio source must be the dictionary server's audio URL on the port the server
        // actually bound.
        assertEquals(DataSource.toDataSource("http://127.0.0.1:${dictionaryServer.address.port}/audio/good.wav"), player.dataSource)

        // A second search on the same screen must replace every field. The antonym "bad" left from
        // "good" must be gone.
        search(activity, "tree")
        await("the second word") { b.txtDefinitionO.text.toString() == "a tall perennial woody plant having a main trunk and branches forming a distinct elevated crown" }
        assertEquals("Definition: tree", b.txtWord.text.toString())
        assertEquals("/tɹˈiː/", b.txtPhonetic.text.toString())
        assertFalse(chips(b.antonymsChipGroup).toString(), chips(b.antonymsChipGroup).contains("bad"))
    }

    @Test
    fun clearEmptiesTheSearchField() {
        val activity = Robolectric.buildActivity(DictionaryActivity::class.java).setup().get()
        // Typing alone makes the clear button visible, before any search is run.
        activity.binding.searchView.searchInput.setText("good")
        assertEquals(View.VISIBLE, activity.binding.clearButton.visibility)
        activity.binding.clearButton.performClick()
        assertTrue(activity.binding.searchView.searchInput.text.isEmpty())
        assertEquals(View.GONE, activity.binding.clearButton.visibility)
    }

    @Test
    fun anUnknownWordTakesTheNotFoundPath() {
        val activity = Robolectric.buildActivity(DictionaryActivity::class.java).setup().get()
        search(activity, "xyzzyq")
        // The message is searched across the whole window, because it need not sit inside the
        // binding's views.
        await("the not-found message") { findText(activity.window.decorView, "No definition found") }
        assertEquals(View.GONE, activity.binding.contentLayout.visibility)
        assertTrue(activity.binding.txtDefinitionO.text.isEmpty())
    }

    @Test
    fun wordOfTheDayComesFromTheDatabaseFileThenFromTheCache() {
        // The date is formatted as dd-MM-yyyy to match the asset's date field. If no entry carries
        // today's date, first() throws and the test fails before any screen is built.
        val today = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(Date())
        // The relative path resolves against the test's working directory.
        val release = Gson().fromJson(File("src/main/assets/firebase-db.json").readText(), JsonObject::class.java).getAsJsonArray("release")
        val expected = release.map { it.asJsonObject }.first { it["date"].asString == today }["word"].asString

        val first = Robolectric.buildActivity(WordActivity::class.java).setup().get()
        await("the word of the day") { first.binding.txtDefinitionO.text.isNotEmpty() }
        assertEquals(expected, first.currentWord?.word)
        assertEquals("Definition: $expected", first.binding.txtWord.text.toString())
        // The repository from the app's Koin context must hold the same word after the first open.
        val repo: AppRepo = GlobalContext.get().get()
        assertEquals(expected, repo.getWord()?.word)

        // Second open: the database now names another word for today; the cached word is shown.
        FirebaseDatabase.getInstance().reference.child("release")
            .setValue(mapOf("w" to mapOf("word" to "zebra", "date" to today)))
        // currentWord is checked right after setup without waiting. The cached word is therefore
        // already in place when the screen starts, even though the database now names "zebra".
        val second = Robolectric.buildActivity(WordActivity::class.java).setup().get()
        assertEquals(expected, second.currentWord?.word)
        await("the cached word's definition") { second.binding.txtDefinitionO.text.isNotEmpty() }
        assertEquals("Definition: $expected", second.binding.txtWord.text.toString())
    }
}
