package app.translate2

import android.content.Context
import com.google.gson.Gson
import dorrilor.livelocations.streetview.livcams.model.PhrasebookModel

/**
 * The phrasebook shipped in assets/phrasebook.json: its categories, and its English phrases, each
 * tagged with the id of its category.
 */
object PhrasebookData {
    private class Book(val categories: ArrayList<PhrasebookModel>, val phrases: ArrayList<PhrasebookModel>)

    private fun read(context: Context): Book =
        context.assets.open("phrasebook.json").bufferedReader().use { Gson().fromJson(it, Book::class.java) }

    fun categories(context: Context): ArrayList<PhrasebookModel> = read(context).categories

    fun phrases(context: Context, categoryId: Int): ArrayList<PhrasebookModel> =
        ArrayList(read(context).phrases.filter { it.id == categoryId })
}
