/*
 * Handles a cancelled dialog, chosen by kind. Kinds 0 to 2 dismiss the dialog held by
 * MainActivity. Any other kind records that the text rating prompt was shown and closes
 * TextTranslateActivity.
 */
package app.translate2

import android.content.DialogInterface
import dorrilor.livelocations.streetview.livcams.view.activity.MainActivity
import dorrilor.livelocations.streetview.livcams.view.activity.TextTranslateActivity

class DialogCancelListener(private val owner: i.k_2, private val kind: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface?) {
        when (kind) {
            0 -> {
                // The cast throws if owner is not a MainActivity, and only this kind catches
                // exceptions from dismissing.
                owner as MainActivity
                try {
                    owner.dialog?.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1 -> {
                owner as MainActivity
                owner.dialog?.dismiss()
            }
            2 -> {
                owner as MainActivity
                owner.dialog?.dismiss()
            }
            else -> {
                owner as TextTranslateActivity
                owner.apply {
                    preferences.putBoolean("isTextRatingShow", true)
                    finish()
                }
            }
        }
    }
}
