/*
 * Consumes a string result on the phrase detail screen: mode 0 copies it to the clipboard and
 * shows a toast, while other modes ignore the string and hide the ad frame when the binding has
 * one.
 */
package app.translate2

import android.widget.Toast
import app.util.MiscUtils
import ads.hideView
import dorrilor.livelocations.streetview.livcams.view.activity.PhraseDetailActivity

class ResultHandler(private val activity: PhraseDetailActivity, private val mode: Int) : (String) -> Unit {
    fun handleResult(key: String) {
        when(mode) {
            0 -> {
                MiscUtils.copyToClipboard(activity, key)
                Toast.makeText(activity.applicationContext, "Copied to clipboard", 0).show()
            }
            else -> {
                val adFrame = activity.binding.adFrame
                if (adFrame != null) {
                    adFrame.hideView()
                }
            }
        }
    }

    override fun invoke(p1: String) {
        handleResult(p1)
    }
}
