/*
 * Drives the voice conversation screen under Robolectric against a TranslateServer bound to a free
 * local port, whose address is put in the translate.base.url property before each test. speak()
 * answers the recogniser intent that a record button starts, handing back one result. messages()
 * and holderOf() then read the chat adapter, whose list mixes header strings with TranslateModel
 * rows. The tests cover both sides of the chat, the language selector, a failed fetch and a
 * restart. tearDown stops the server, clears the property and stops Koin.
 */
package dorrilor.livelocations.streetview.livcams.view.activity

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import dorrilor.livelocations.streetview.livcams.R
import androidx.recyclerview.widget.RecyclerView
import androidx.constraintlayout.widget.ConstraintLayout
import app.translation2.VoiceTranslateViewHolder
import com.sun.net.httpserver.HttpServer
import dorrilor.livelocations.streetview.livcams.model.TranslateModel
import dorrilor.livelocations.streetview.livcams.repo.AppRepo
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import translateserver.TranslateServer

/** The voice conversation screen; the host's recogniser is answered through the activity result. */
@RunWith(RobolectricTestRunner::class)
class VoiceTranslateTest {
    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port. The URL is built from the port actually bound,
        // and the property is set before any activity is built.
        server = TranslateServer.start(0)
        System.setProperty("translate.base.url", "http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun tearDown() {
        // Stopping the server and clearing the property keeps one test's address out of the next.
        // The failure test has already stopped the server once by this point.
        server.stop(0)
        System.clearProperty("translate.base.url")
        stopKoin()
    }

    private fun repo(): AppRepo = GlobalContext.get().get()

    private fun speak(activity: VoiceTranslateActivity, button: View, utterance: String) {
        button.performClick()
        // The click must start a speech-recognition intent. The shadow records it, and
        // receiveResult hands it back with RESULT_OK and a one-item EXTRA_RESULTS list, as the
        // recogniser would.
        val recognizer = shadowOf(activity).nextStartedActivity
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.action)
        shadowOf(activity).receiveResult(recognizer, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(utterance)))
    }

    /**
     * chatList holds date headers such as "Today" as well as messages, so only the TranslateModel
     * entries are kept.
     */
    private fun messages(activity: VoiceTranslateActivity) = activity.chatAdapter!!.chatList.filterIsInstance<TranslateModel>()

    private fun holderOf(activity: VoiceTranslateActivity, model: TranslateModel): VoiceTranslateViewHolder {
        val list: RecyclerView = activity.binding.chatList
        // A layout height of 100_000 pixels binds every row. The row is matched by id rather than
        // by position, because headers shift the positions of messages.
        list.measure(1080, 100_000)
        list.layout(0, 0, 1080, 100_000)
        val position = activity.chatAdapter!!.chatList.indexOfFirst { it is TranslateModel && it.id == model.id }
        return list.findViewHolderForAdapterPosition(position) as VoiceTranslateViewHolder
    }

    @Test
    fun eachSideLandsTranslatedInItsBubbleUnderTodayThenDeleteAndClearEmptyTheChat() {
        val activity = Robolectric.buildActivity(VoiceTranslateActivity::class.java).setup().get()
        // With no saved chat, the empty view shows.
        assertEquals(View.VISIBLE, activity.binding.noChatAvailable.visibility)

        speak(activity, activity.binding.btnFromRecording, "Good morning")
        // A bubble counts as saved once its id is no longer 0. chatMode 0 is the side recorded
        // with btnFromRecording, and 1 the side recorded with btnToRecording.
        waitUntil("the from-side bubble") { messages(activity).any { it.chatMode == 0 && it.id != 0 } }
        speak(activity, activity.binding.btnToRecording, "Buenos días")
        waitUntil("the to-side bubble") { messages(activity).any { it.chatMode == 1 && it.id != 0 } }

        val rows = activity.chatAdapter!!.chatList
        // The date header comes before the messages, at position 0.
        assertEquals("Today", rows[0])
        val from = messages(activity).first { it.chatMode == 0 }
        val to = messages(activity).first { it.chatMode == 1 }
        assertEquals("Good morning", from.primaryText)
        // The translations are checked by prefix only. The assertion message prints the whole text
        // if the check fails.
        assertTrue(from.secondaryText, from.secondaryText.startsWith("Buenos días"))
        assertEquals("Buenos días", to.primaryText)
        assertTrue(to.secondaryText, to.secondaryText.startsWith("Good"))
        assertEquals(View.GONE, activity.binding.noChatAvailable.visibility)

        // The from side's bubble sits at the start, the to side's at the end
        val fromHolder = holderOf(activity, from)
        // A horizontal bias of 0 pins the bubble to the start of its row; a bias of 1 pins it to
        // the end.
        assertEquals(0f, (fromHolder.binding.chatBubbleView.layoutParams as ConstraintLayout.LayoutParams).horizontalBias)
        assertEquals(1f, (holderOf(activity, to).binding.chatBubbleView.layoutParams as ConstraintLayout.LayoutParams).horizontalBias)

        // A tap on the bubble's speaker speaks its translation
        fromHolder.binding.btnSpeakPrimary.performClick()
        waitUntil("the spoken bubble") {
            // The TTS shadow records the last text spoken. The speaker must speak the bubble's
            // translation, not what was said.
            shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText == from.secondaryText
        }

        holderOf(activity, from).binding.btnDelete.performClick()
        // Deleting the from bubble removes it from the store and from the adapter, leaving only
        // the to bubble.
        waitUntil("the deleted row") { repo().getChatTranslationsWihtoutobserver().none { it.id == from.id } }
        assertEquals(listOf(to.id), messages(activity).map { it.id })

        holderOf(activity, to).binding.btnDelete.performClick()
        // The wait covers both the store and the adapter. An itemCount of 0 means the "Today"
        // header went away with the last message.
        waitUntil("the cleared chat") { repo().getChatTranslationsWihtoutobserver().isEmpty() && activity.chatAdapter!!.itemCount == 0 }
        assertEquals(View.VISIBLE, activity.binding.noChatAvailable.visibility)
    }

    @Test
    fun aLanguagePickedInTheSelectorDialogLabelsItsSideAndSwapExchangesThem() {
        val activity = Robolectric.buildActivity(VoiceTranslateActivity::class.java).setup().get()
        activity.binding.selectFrom.performClick()
        // The dialog is found by its tag "langDialog". Its view exists only once the fragment has
        // been created, so the test waits for it.
        waitUntil("the selector dialog") { activity.supportFragmentManager.findFragmentByTag("langDialog")?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("langDialog") as LanguageSelectorDialog
        val search = dialog.requireView().findViewById<EditText>(R.id.searchEditText)
        // Searching filters the list down to one row, which is then picked through
        // performItemClick, as a tap on it would.
        search.setText("French")
        val list = dialog.requireView().findViewById<ListView>(R.id.languageList)
        assertEquals(1, list.adapter.count)
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)

        // 24 is the id the test expects for that row, and the button's label must be the
        // repository's name for the same id.
        assertEquals(24, activity.fromLanguageId)
        assertEquals(repo().getLanguageNameById(24), activity.binding.selectFrom.text.toString())
        activity.binding.btnSwap.performClick()
        // After the swap, the picked language has moved to the to side, together with its label.
        assertEquals(24, activity.toLanguageId)
        assertEquals(repo().getLanguageNameById(24), activity.binding.selectTo.text.toString())
    }

    @Test
    fun whenTheTranslationCannotBeFetchedTheErrorShowsAndNoBubbleIsAdded() {
        // The server is stopped before the activity starts, so the translation request has nothing
        // to connect to.
        server.stop(0)
        val activity = Robolectric.buildActivity(VoiceTranslateActivity::class.java).setup().get()
        speak(activity, activity.binding.btnFromRecording, "Good morning")
        waitUntil("the error message") { textShown(activity.window.decorView, "Something went wrong") }
        // The failed fetch adds no bubble and leaves the empty view showing.
        assertTrue(messages(activity).isEmpty())
        assertEquals(View.VISIBLE, activity.binding.noChatAvailable.visibility)
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals the given text exactly.
     * Visibility is not checked.
     */
    private fun textShown(view: View, text: String): Boolean = when (view) {
        is android.widget.TextView -> view.text.toString() == text
        is android.view.ViewGroup -> (0 until view.childCount).any { textShown(view.getChildAt(it), text) }
        else -> false
    }

    @Test
    fun theConversationIsShownAgainAfterARestart() {
        val first = Robolectric.buildActivity(VoiceTranslateActivity::class.java).setup().get()
        speak(first, first.binding.btnFromRecording, "Good morning")
        // Waits until the first activity has saved its bubble before the second activity is built.
        waitUntil("the saved bubble") { repo().getChatTranslationsWihtoutobserver().size == 1 }

        val again = Robolectric.buildActivity(VoiceTranslateActivity::class.java).setup().get()
        // The second activity is a new instance with its own adapter, so its bubble comes from the
        // saved rows.
        waitUntil("the restored bubble") { messages(again).size == 1 }
        assertEquals("Good morning", messages(again)[0].primaryText)
    }
}
