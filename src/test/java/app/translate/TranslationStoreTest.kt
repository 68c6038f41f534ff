/*
 * Exercises TranslateViewModel and its repository on the app's Room database: saving, reading,
 * favouriting, deleting and clearing history, then a recent-language list that keeps only five.
 * View-model calls return before their work is done, so each step waits with await until the
 * repository shows its effect.
 */
package app.translate

import android.os.Looper
import dorrilor.livelocations.streetview.livcams.model.LanguageModel
import dorrilor.livelocations.streetview.livcams.model.TranslateModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicReference

/** The translation store through TranslateViewModel and AppRepo on the app's Room database. */
@RunWith(RobolectricTestRunner::class)
class TranslationStoreTest {

    private val viewModel: TranslateViewModel = GlobalContext.get().get()
    private val repo = viewModel.repository

    @After
    fun stopKoin() = org.koin.core.context.stopKoin()

    /**
     * Drains the looper and sleeps 10 ms between checks; the assertion fails once 10 s of real
     * time have passed.
     */
    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    /**
     * Passes id 0 and waits for the insert callback to give a positive row id, returned as the Int
     * that setFavorite takes.
     */
    private fun save(primary: String, secondary: String): Int {
        var rowId = 0L
        viewModel.insertTranslation(TranslateModel(0, primary, secondary, codeFrom = "en", codeTo = "es", langFrom = "English", langTo = "Spanish")) { rowId = it }
        await("insert of $primary") { rowId > 0 }
        return rowId.toInt()
    }

    /**
     * Sorted, so the check ignores the order rows come back in; favourites below is not sorted.
     */
    private fun history() = repo.getAllTranslations()!!.map { it.primaryText }.sorted()

    private fun favourites() = repo.getFavTranslations()!!.map { it.primaryText }

    @Test
    fun savesReadsFavouritesDeletesAndClearsHistory() {
        val first = save("Good morning", "Buenos días")
        save("Thank you", "Gracias")
        assertEquals(listOf("Good morning", "Thank you"), history())

        // The presence check answers on Dispatchers.IO.
        val found = AtomicReference<TranslateModel?>()
        viewModel.saveHistory("English", "Spanish", "Thank you", "Gracias") { found.set(it) }
        await("presence check") { found.get() != null }
        assertEquals("Gracias", found.get()!!.secondaryText)

        viewModel.setFavorite(first, true)
        await("favourite") { favourites() == listOf("Good morning") }

        viewModel.deleteTranslation(found.get()!!)
        await("delete") { history() == listOf("Good morning") }

        save("Good night", "Buenas noches")
        // Both clearing calls run before the wait, and the favourite Good morning must survive
        // them while Good night goes.
        viewModel.deleteHistoryTranslations()
        viewModel.resetHistory()
        await("clear history") { history().isEmpty() }
        assertEquals(listOf("Good morning"), favourites())
    }

    @Test
    fun keepsTheFiveMostRecentLanguages() {
        val catalog = repo.getLanguageList()
        // Seven picks p0..p6 in that order must leave five stored: p6, p5, p4, p3, p2.
        val picked = catalog.take(7)
        for (language in picked) {
            viewModel.updateRecentLanguages(language)
            // Waiting for each insert keeps the picks in order, which the newest-first check
            // relies on.
            await("recent ${language.language}") { runBlocking { repo.findLanguage(language.codeForSpeech) } != null }
        }
        val stored: List<LanguageModel> = runBlocking { repo.getAllLanguages() }
        assertEquals(5, runBlocking { repo.getCount() })
        // Newest first; the two oldest picks were dropped.
        assertEquals(picked.drop(2).reversed().map { it.codeForSpeech }, stored.map { it.codeForSpeech })
        // An unknown speech code finds nothing.
        assertNull(runBlocking { repo.findLanguage("xx-none") })
    }
}
