/*
 * Deferred task for TextTranslateActivity: type 0 passes a TranslateCallback to runIfActive, and
 * other types start translation automatically.
 */
package app.translate2

import ads.runIfActive
import dorrilor.livelocations.streetview.livcams.view.activity.TextTranslateActivity

class TextTranslateRunnable(private val activity: TextTranslateActivity, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                activity.runIfActive(TranslateCallback(activity, 16))
            }

            else -> {
                activity.binding?.run {
                    System.out.println("edtFrom.text:  " + edtFrom.text)
                    // Clicks the translate button only for fresh input, not when the screen was
                    // opened from history or the input is empty.
                    if (!activity.fromHistory && !edtFrom.text.isNullOrEmpty()) fabTranslate.performClick()
                }
            }
        }
    }
}
