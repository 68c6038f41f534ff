/*
 * Handles the dictionary screen's clicks, one action per listener: 0 plays the prepared media
 * player, 1 goes back, 2 to 5 copy the word, part of speech, sentence or definition text, 6 copies
 * the synonym chips and any other action copies the antonym chips. Each copy shows a short toast
 * and is skipped when there is nothing to copy.
 */
package app.translate2

import android.view.View
import android.widget.Toast
import com.google.android.material.chip.Chip
import dorrilor.livelocations.streetview.livcams.view.activity.DictionaryActivity
import app.util.MiscUtils

class DictionaryClickListener(private val activity: DictionaryActivity, private val action: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		val dictionary = activity
		when (action) {
			0 -> {
				// A player in the wrong state throws from start; the error is only printed, so the
				// click then does nothing.
				try {
					dictionary.mediaPlayer?.start()
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}
			1 -> {
				dictionary.onBackPressed()
			}
			2 -> {
				val s = dictionary.binding.txtWord.getText().trim().toString()
				if (s.length > 0) {
					MiscUtils.copyToClipboard(dictionary, s)
					Toast.makeText(dictionary.applicationContext, "Copied to clipboard", Toast.LENGTH_SHORT).show()
				}
			}
			3 -> {
				val s = dictionary.binding.txtPartOfSpeech.getText().trim().toString()
				if (s.length > 0) {
					MiscUtils.copyToClipboard(dictionary, s)
					Toast.makeText(dictionary.applicationContext, "Copied to clipboard", Toast.LENGTH_SHORT).show()
				}
			}
			4 -> {
				// Both halves are trimmed and joined with no separator, so "Hi " and " Bye" give
				// "HiBye".
				val s = (dictionary.binding.txtSentenceO.getText().trim().toString() + dictionary.binding.txtSentenceT.getText().trim())
				if (s.length > 0) {
					MiscUtils.copyToClipboard(dictionary, s)
					Toast.makeText(dictionary.applicationContext, "Copied to clipboard", Toast.LENGTH_SHORT).show()
				}
			}
			5 -> {
				val s = (dictionary.binding.txtDefinitionO.getText().trim().toString() + dictionary.binding.txtDefinitionT.getText().trim())
				if (s.length > 0) {
					MiscUtils.copyToClipboard(dictionary, s)
					Toast.makeText(dictionary.applicationContext, "Copied to clipboard", Toast.LENGTH_SHORT).show()
				}
			}
			6 -> {
				// The count field decides whether to copy; each chip then adds a newline and a
				// space before its text, so chips "big" and "large" give "\n big\n large".
				if (dictionary.synonymCount > 0) {
					var idea = ""
					val childCount: Int = dictionary.binding.synonymsChipGroup.getChildCount()
					for (i in 0..<childCount) {
						val mView = dictionary.binding.synonymsChipGroup.getChildAt(i) as Chip
						val str = mView.getText()
						idea = idea + "\n " + str
					}
					MiscUtils.copyToClipboard(dictionary, idea)
					Toast.makeText(dictionary.applicationContext, "Copied to clipboard", Toast.LENGTH_SHORT).show()
				}
			}
			else -> {
				if (dictionary.antonymCount > 0) {
					var idea = ""
					val childCount: Int = dictionary.binding.antonymsChipGroup.getChildCount()
					for (i in 0..<childCount) {
						val mView = dictionary.binding.antonymsChipGroup.getChildAt(i) as Chip
						val str = mView.getText()
						idea = idea + "\n " + str
					}
					MiscUtils.copyToClipboard(dictionary, idea)
					Toast.makeText(dictionary.applicationContext, "Copied to clipboard", Toast.LENGTH_SHORT).show()
				}
			}
		}
	}
}
