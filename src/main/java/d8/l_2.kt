package d8

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * The app's name for Snackbar: f(view, text) makes one, g() shows it.
 */
class l_2(val snackbar: Snackbar) {
    fun g() = snackbar.show()

    companion object {
        @JvmStatic
        fun f(view: View, text: CharSequence): l_2 = l_2(Snackbar.make(view, text, Snackbar.LENGTH_LONG))
    }
}
