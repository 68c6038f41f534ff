/*
 * Drives the translation history screen under Robolectric over three saved rows, one of them
 * starred from the start. Each test opens the activity with or without the favourites extra,
 * reaches a row's view holder, clicks its controls, then checks both the adapter and the
 * repository that repo() resolves from Koin. saveThree runs before each test and tearDown stops
 * Koin after it.
 */
package dorrilor.livelocations.streetview.livcams.view.activity

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.translation2.TranslationViewHolder
import dorrilor.livelocations.streetview.livcams.model.TranslateModel
import dorrilor.livelocations.streetview.livcams.repo.AppRepo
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
import org.robolectric.shadows.ShadowDialog

/** The history and favourites screen over three saved translations. */
@RunWith(RobolectricTestRunner::class)
class TranslationHistoryTest {

    /**
     * Resolves AppRepo from the global Koin context, the same context that tearDown stops after
     * each test.
     */
    private fun repo(): AppRepo = GlobalContext.get().get()

    @Before
    fun saveThree() {
        // runBlocking holds the test thread until the three inserts return, so the activity opened
        // later finds them. Only the first row is created with isFavorite = true.
        runBlocking {
            repo().insertTranslation(TranslateModel(0, "Good morning", "Buenos días", false, "en", "es", "English", "Spanish", isFavorite = true))
            repo().insertTranslation(TranslateModel(0, "Thank you", "Gracias", false, "en", "es", "English", "Spanish"))
            repo().insertTranslation(TranslateModel(0, "Good night", "Buenas noches", false, "en", "es", "English", "Spanish"))
        }
    }

    @After
    fun tearDown() {
        // Stops the global Koin context that repo() reads, so it does not carry over into the next
        // test.
        stopKoin()
    }

    private fun open(favourites: Boolean): TranslationHistoryActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), TranslationHistoryActivity::class.java)
        // The extra is added only for the favourites view. Without it the activity shows all three
        // rows, as the first test checks.
        if (favourites) intent.putExtra("isFromFavourite", true)
        // setup() takes the activity through create, start and resume, so the list is bound before
        // the test reads it.
        return Robolectric.buildActivity(TranslationHistoryActivity::class.java, intent).setup().get()
    }

    private fun holder(activity: TranslationHistoryActivity, text: String): TranslationViewHolder {
        val list = activity.binding.recyclerView
        // Measuring and laying out at a height of 100_000 pixels places every row, because
        // findViewHolderForAdapterPosition returns only holders of rows that are laid out.
        list.measure(1080, 100_000)
        list.layout(0, 0, 1080, 100_000)
        // Rows are found by primary text. A text that is not there gives -1, no holder is found
        // for it, and the cast below fails.
        val position = activity.translationAdapter.translationList!!.indexOfFirst { it.primaryText == text }
        return list.findViewHolderForAdapterPosition(position) as TranslationViewHolder
    }

    @Test
    fun historyListsTheSavedTranslationsAndARowOpensOnTheTextScreen() {
        val activity = open(favourites = false)
        assertEquals(3, activity.translationAdapter.itemCount)
        assertEquals(View.GONE, activity.binding.emptyText.visibility)

        holder(activity, "Thank you").itemView.performClick()
        // The row's click starts TextTranslateActivity. The shadow records the intent instead of
        // starting the activity, and the test reads the model and the fromHistory flag that the
        // intent carries.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TextTranslateActivity::class.java.name, started.component!!.className)
        val model = started.getSerializableExtra("translationModel", TranslateModel::class.java)!!
        assertEquals("Thank you", model.primaryText)
        assertTrue(started.getBooleanExtra("fromHistory", false))
    }

    @Test
    fun theStarTogglesFavouriteAndTheFavouritesViewShowsOnlyFavourites() {
        val history = open(favourites = false)
        holder(history, "Thank you").b.btnFav.performClick()
        // The test waits on the repository before checking the list. Starring a row in the history
        // view still leaves all three rows shown.
        waitUntil("the new favourite") { repo().getFavTranslations().orEmpty().any { it.primaryText == "Thank you" } }
        assertEquals(3, history.translationAdapter.itemCount)

        val favourites = open(favourites = true)
        // Sorted because only the set of favourites is checked: the row starred in saveThree and
        // the row just starred.
        assertEquals(listOf("Good morning", "Thank you"), favourites.translationAdapter.translationList!!.map { it.primaryText }.sorted())
        holder(favourites, "Good morning").b.btnFav.performClick()
        waitUntil("the un-starred row") { repo().getFavTranslations().orEmpty().none { it.primaryText == "Good morning" } }
        // Un-starring in the favourites view drops that row, leaving only "Thank you".
        assertEquals(1, favourites.translationAdapter.itemCount)
    }

    @Test
    fun removeDropsOneRowAndConfirmedClearEmptiesTheListAndShowsTheEmptyView() {
        val activity = open(favourites = false)
        holder(activity, "Good night").b.btnDelete.performClick()
        waitUntil("the removed row") { repo().getAllTranslations().orEmpty().none { it.primaryText == "Good night" } }
        assertEquals(2, activity.translationAdapter.itemCount)

        // The clear button opens a dialog first. Only after the dialog's positive button is
        // clicked are the store and the list emptied, and the empty text shown.
        activity.binding.secondaryButton.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the cleared history") { repo().getAllTranslations().orEmpty().isEmpty() }
        assertEquals(0, activity.translationAdapter.itemCount)
        assertEquals(View.VISIBLE, activity.binding.emptyText.visibility)
    }
}
