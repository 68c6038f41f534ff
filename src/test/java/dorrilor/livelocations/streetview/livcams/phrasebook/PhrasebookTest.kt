/*
 * Covers the phrasebook category list, the phrase detail screen with search and translation, and
 * the marking of a phrase row while text-to-speech speaks it. A local TranslateServer starts on a
 * free port before each test, and its URL is published as the translate.base.url system property;
 * after the test, the server stops and the property is cleared. Category rows are read from the
 * RecyclerView after a forced layout. Detail screens are built from an intent carrying a title, a
 * category id and a language id, and their ExpandableListView adapter is read directly. await and
 * single-task looper stepping let the test see translation and speech callbacks as they happen.
 */
package dorrilor.livelocations.streetview.livcams.phrasebook

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.model.PhrasebookModel
import dorrilor.livelocations.streetview.livcams.view.activity.PhraseDetailActivity
import dorrilor.livelocations.streetview.livcams.view.activity.PhrasebookActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import translateserver.TranslateServer
import java.time.Duration

/** Phrasebook categories, a category's phrases, search, and a phrase's Spanish translation; the spoken row's mark. */
@RunWith(RobolectricTestRunner::class)
class PhrasebookTest {
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        server = TranslateServer.start(0)
        // The base URL ends with a slash and uses the port the server actually bound.
        System.setProperty("translate.base.url", "http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun stopServer() {
        server.stop(0)
        System.clearProperty("translate.base.url")
        stopKoin()
    }

    /**
     * Same polling as elsewhere: 50 ms of looper time plus 50 ms of real sleep per round, giving
     * up after 301 failed checks.
     */
    private fun await(what: String, condition: () -> Boolean) {
        var waits = 0
        while (!condition()) {
            if (waits++ > 300) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    @Test
    fun categoriesAreListedAndACategoryOpensItsPhrases() {
        val activity = Robolectric.buildActivity(PhrasebookActivity::class.java).setup().get()
        val list = activity.binding.rvPhrasebook
        // Raw ints pass as measure specs in UNSPECIFIED mode. The layout that follows creates
        // rows, so position 0 has a view holder.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        // Four categories are expected. The first is Greetings, with a label of "4 phrases".
        assertEquals(4, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Greetings", row.findViewById<TextView>(R.id.txtPhraseItemType).text.toString())
        assertEquals("4 phrases", row.findViewById<TextView>(R.id.txtPhraseItemTitle).text.toString())

        activity.binding.txtLanguage.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(true, pick.intent.getBooleanExtra("isPhrase", false))
        // Result code 100 with language 19 must set languageId and the language label before the
        // category is opened.
        shadowOf(activity).receiveResult(pick.intent, 100, Intent().putExtra("language", 19))
        assertEquals(19, activity.languageId)
        assertEquals(activity.viewModel.repository.getLanguageNameById(19), activity.binding.txtLanguage.text.toString())

        // The row kept from before the language change still opens the detail screen with title
        // Greetings, id 1 and the new languageId.
        row.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PhraseDetailActivity::class.java.name, next.component?.className)
        assertEquals("Greetings", next.getStringExtra("title"))
        assertEquals(1, next.getIntExtra("id", -1))
        assertEquals(activity.languageId, next.getIntExtra("model", -1))
    }

    @Test
    fun searchNarrowsThePhrasesAndAnExpandedPhraseShowsItsSpanishTranslation() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PhraseDetailActivity::class.java)
            .putExtra("title", "Greetings").putExtra("id", 1).putExtra("model", 78)
        val activity = Robolectric.buildActivity(PhraseDetailActivity::class.java, intent).setup().get()
        val adapter = activity.phraseAdapter!!
        // Unfiltered, the Greetings category holds four phrases.
        assertEquals(4, adapter.groupCount)

        activity.binding.searchInclude.searchInput.setText("good")
        // Filtering runs asynchronously. "good" must leave two groups, in list order.
        await("the search to narrow the list") { adapter.groupCount == 2 }
        assertEquals(listOf("Good morning", "Good night"), (0 until 2).map { (adapter.getGroup(it) as PhrasebookModel).startPhrase })

        activity.binding.phraseList.expandGroup(0)
        // Expanding a group requests its translation, and the wait lasts until the child's
        // endPhrase is filled.
        await("the translation") { (adapter.getChild(0, 0) as PhrasebookModel).endPhrase.isNotEmpty() }
        // With a null convertView, getChildView builds a new row view from the child's current
        // data. That view is then clicked and read.
        val child = adapter.getChildView(0, 0, true, null, activity.binding.phraseList)
        assertEquals("Buenos días", child.findViewById<TextView>(R.id.txtPhraseDITitle).text.toString())

        child.findViewById<android.view.View>(R.id.imgPhraseDICopy).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Buenos días", clipboard.primaryClip!!.getItemAt(0).text.toString())

        child.findViewById<android.view.View>(R.id.fabTranslateSpeakF).performClick()
        // Idling runs the queued speak request before the last spoken text is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Buenos días", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
    }

    @Test
    fun aSpokenPhraseRowIsMarkedFromItsSpeechStartUntilDone() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PhraseDetailActivity::class.java)
            .putExtra("title", "Greetings").putExtra("id", 1).putExtra("model", 78)
        val activity = Robolectric.buildActivity(PhraseDetailActivity::class.java, intent).setup().get()
        // No search is applied here, so group 0, child 0 is the first Greetings phrase.
        val row = activity.phraseAdapter!!.getChildView(0, 0, true, null, activity.binding.phraseList)
        val box = row.findViewById<View>(R.id.chkPhraseDI)
        val mark = row.findViewById<View>(R.id.imgPhraseDISelected)
        row.findViewById<View>(R.id.fabTranslateSpeakF).performClick()
        // the engine's start comes first: run the main looper task by task until it has marked the row
        var tasks = 0
        // Runs at most 10 tasks and stops as soon as the mark appears. This leaves the done
        // callback unrun, so the in-progress state can be checked.
        while (mark.visibility != View.VISIBLE && tasks++ < 10) shadowOf(Looper.getMainLooper()).runOneTask()
        // While speaking, the mark shows, the checkbox hides and the checkbox is selected.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE, true), listOf(mark.visibility, box.visibility, box.isSelected))
        // its done clears the mark
        shadowOf(Looper.getMainLooper()).idle()
        // After done, the row returns to its resting state: the mark is hidden, and the checkbox
        // is visible and unselected.
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE, false), listOf(mark.visibility, box.visibility, box.isSelected))
    }
}
