package app.view

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Click and navigation helpers of the translator screens. */
object ViewUtils {
    /** Ignores further taps on view for half a second, so one tap opens one screen. */
    @JvmStatic
    fun onViewClicked(view: View) {
        view.isEnabled = false
        view.postDelayed({ view.isEnabled = true }, 500)
    }

    /** Before leaving for another screen: the soft keyboard is closed. */
    @JvmStatic
    fun prepareNavigation(activity: Activity) {
        val focus = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(focus.windowToken, 0)
    }
}
