package androidx.recyclerview.widget

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import i.DialogParams

/** The app's name for AlertDialog.Builder: c holds its params, g sets the view, d creates the dialog. */
class r0_2(context: Context) : AlertDialog.Builder(context) {
    @JvmField
    val c = DialogParams()

    fun g(view: View): r0_2 {
        setView(view)
        return this
    }

    fun d(): AlertDialog {
        setCancelable(c.cancelable)
        setOnCancelListener(c.onCancelListener)
        return create()
    }
}
