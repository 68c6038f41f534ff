/*
 * Runs one action per click on the word screen, with type choosing it: 0 goes back, 1 plays audio,
 * 2 to 5 copy a text field, 6 copies synonyms and any other value copies antonyms. The copy
 * actions trim the text and skip empty results. Otherwise they copy through
 * MiscUtils.copyToClipboard and show a toast.
 */
package app.translate2

import android.view.View
import android.widget.Toast
import app.util.MiscUtils
import com.google.android.material.chip.Chip
import dorrilor.livelocations.streetview.livcams.view.activity.WordActivity

class WordClickHandler(
    private val activity: WordActivity,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                try {
                    // A null mediaPlayer does nothing, and exceptions from start are printed.
                    activity.mediaPlayer?.start()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            2 -> {
                val word = activity.binding.txtWord.text.toString().trim()
                if (word.isNotEmpty()) {
                    MiscUtils.copyToClipboard(activity, word)
                    Toast.makeText(activity.applicationContext, "Copied to clipboard", Toast.LENGTH_SHORT).show()
                }
            }
            3 -> {
                val trWord = activity.binding.txtPartOfSpeech.text.toString().trim()
                if (trWord.isNotEmpty()) {
                    MiscUtils.copyToClipboard(activity, trWord)
                    Toast.makeText(activity.applicationContext, "Copied to clipboard", Toast.LENGTH_SHORT).show()
                }
            }
            4 -> {
                // Each part is trimmed and the two are joined with no separator. For example,
                // "Hi." and "Salut." give "Hi.Salut.".
                val sourceScript = activity.binding.txtSentenceO.text.toString().trim() + activity.binding.txtSentenceT.text.toString().trim()
                if (sourceScript.isNotEmpty()) {
                    MiscUtils.copyToClipboard(activity, sourceScript)
                    Toast.makeText(activity.applicationContext, "Copied to clipboard", Toast.LENGTH_SHORT).show()
                }
            }
            5 -> {
                // This joins the two definition texts the same way as the sentence case, with no
                // separator.
                val script = activity.binding.txtDefinitionO.text.toString().trim() + activity.binding.txtDefinitionT.text.toString().trim()
                if (script.isNotEmpty()) {
                    MiscUtils.copyToClipboard(activity, script)
                    Toast.makeText(activity.applicationContext, "Copied to clipboard", Toast.LENGTH_SHORT).show()
                }
            }
            6 -> {
                // The gate is synonymCount, not the chip group's childCount, so chips are copied
                // only while the count is positive.
                if (activity.synonymCount > 0) {
                    var word = ""
                    val llGram = activity.binding.synonymsChipGroup
                    for (i in 0 until llGram.childCount) {
                        // Every child is cast to Chip, so any other child view throws
                        // ClassCastException.
                        val childitem = llGram.getChildAt(i) as Chip
                        // Each chip adds a newline and a space before its text, so chips a and b
                        // give a string that starts with a newline, then " a", a newline and " b".
                        word += "\n " + childitem.text
                    }
                    MiscUtils.copyToClipboard(activity, word)
                    Toast.makeText(activity.applicationContext, "Copied to clipboard", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // This branch covers type 7 and above and negative types, and it mirrors the
                // synonym copy using antonymCount.
                if (activity.antonymCount > 0) {
                    var word = ""
                    val llGram = activity.binding.antonymsChipGroup
                    for (i in 0 until llGram.childCount) {
                        val childitem = llGram.getChildAt(i) as Chip
                        word += "\n " + childitem.text
                    }
                    MiscUtils.copyToClipboard(activity, word)
                    Toast.makeText(activity.applicationContext, "Copied to clipboard", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
