/*
 * Serves as a UnaryFunction for the dictionary screen, with the behaviour fixed by the type given
 * at construction.
 */
package app.translate2

import ads.hideView
import android.app.Activity
import app.callbacks.UnaryFunction
import dorrilor.livelocations.streetview.livcams.view.activity.DictionaryActivity

/**
 * Type 0 hides the dictionary native ad container; the other types finish the activity.
 */
class DictionaryNativeAdCallback(
    private val activity: DictionaryActivity,
    private val type: Int
) : UnaryFunction {
    /**
     * For type 0 the result is whatever hideView returns; otherwise the value is cast to Activity,
     * so a non-Activity argument throws ClassCastException before anything finishes.
     */
    override fun invoke(value: Any?): Any? {
        return when (type) {
            0 -> {
                activity.binding.dictionaryNative.hideView()
            }

            else -> finishActivity(value as Activity)
        }
    }

    fun finishActivity(source: Activity) {
        when (type) {
            1 -> activity.finish()
            2 -> activity.finish()
            else -> activity.finish()
        }
    }
}
