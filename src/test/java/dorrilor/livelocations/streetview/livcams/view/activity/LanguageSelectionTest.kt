/*
 * Drives LanguageSelectionActivity through search, a pick, and the recent-language section. open
 * starts the screen with model 19, and can also add the ocr extra; it then waits until the adapter
 * has more than one row. rows reads the adapter's filterArrayList values, which mix LanguageModel
 * entries with other row types, which is why the tests call filterIsInstance. A pick finishes the
 * screen with result code 100 and the language id. The pick is also stored through AppRepo, so the
 * next opening lists it among the recent languages.
 */
package dorrilor.livelocations.streetview.livcams.view.activity

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import dorrilor.livelocations.streetview.livcams.model.LanguageModel
import dorrilor.livelocations.streetview.livcams.repo.AppRepo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The translation-language picker. */
@RunWith(RobolectricTestRunner::class)
class LanguageSelectionTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Resolves AppRepo from the running Koin container, which tearDown stops after each test.
     */
    private fun repo(): AppRepo = GlobalContext.get().get()

    private fun open(ocr: Boolean = false): LanguageSelectionActivity {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), LanguageSelectionActivity::class.java).putExtra("model", 19)
        if (ocr) intent.putExtra("ocr", "")
        val activity = Robolectric.buildActivity(LanguageSelectionActivity::class.java, intent).setup().get()
        // Waiting for more than one row means a single row does not count as the list having
        // loaded.
        waitUntil("the language rows") { activity.languageAdapter.itemCount > 1 }
        return activity
    }

    private fun rows(activity: LanguageSelectionActivity) = activity.languageAdapter.filterArrayList.map { it.value }

    private fun layOut(list: RecyclerView) {
        // A 100,000-pixel-tall layout binds far more rows than a screen would, so the clicked rows
        // have view holders without scrolling.
        list.measure(1080, 100_000)
        list.layout(0, 0, 1080, 100_000)
    }

    @Test
    fun searchingNarrowsTheListAndAPickReturnsResult100WithTheLanguage() {
        val activity = open()
        activity.binding.searchInclude.searchEditText.setText("span")
        // Waits until every language row left in the list contains span, which means the filter
        // has been applied.
        waitUntil("the filtered rows") { rows(activity).filterIsInstance<LanguageModel>().all { it.language!!.lowercase().contains("span") } }
        val spanish = rows(activity).filterIsInstance<LanguageModel>().first()

        val list = activity.binding.languageList
        layOut(list)
        // Clicking a row has to finish the screen at once, with code 100 and the row's id.
        list.findViewHolderForAdapterPosition(rows(activity).indexOf(spanish))!!.itemView.performClick()

        assertTrue(activity.isFinishing)
        assertEquals(100, shadowOf(activity).resultCode)
        assertEquals(spanish.id, shadowOf(activity).resultIntent.getIntExtra("language", -1))
    }

    @Test
    fun aPickedLanguageIsListedFirstAmongTheRecentOnesNextTime() {
        val first = open()
        layOut(first.binding.languageList)
        val french = rows(first).filterIsInstance<LanguageModel>().first { it.language == "French" }
        first.binding.languageList.findViewHolderForAdapterPosition(rows(first).indexOf(french))!!.itemView.performClick()

        // getAllLanguages is called inside runBlocking; the wait ends once the picked id has been
        // stored as a recent language.
        waitUntil("the stored recent language") { runBlocking { repo().getAllLanguages() }.any { it.id == french.id } }

        val again = open()
        // More rows than the full language list plus one means the recent section has been added;
        // rows(again)[1] is then the first recent language, right after the row at index 0.
        waitUntil("the recent section") { rows(again).size > again.languageList.size + 1 }
        assertEquals(french.id, (rows(again)[1] as LanguageModel).id)
    }

    @Test
    fun theCameraPickerReturnsTheLanguageThatWasPicked() {
        val activity = open(ocr = true)
        activity.binding.searchInclude.searchEditText.setText("malay")
        waitUntil("the filtered rows") { rows(activity).filterIsInstance<LanguageModel>().all { it.language!!.lowercase().contains("malay") } }
        val malay = rows(activity).filterIsInstance<LanguageModel>().first { it.language == "Malay" }

        layOut(activity.binding.languageList)
        activity.binding.languageList.findViewHolderForAdapterPosition(rows(activity).indexOf(malay))!!.itemView.performClick()

        // Checks the returned id by its name, so the id itself does not need to be known.
        assertEquals("Malay", repo().getLanguageNameById(shadowOf(activity).resultIntent.getIntExtra("language", -1)))
    }
}
