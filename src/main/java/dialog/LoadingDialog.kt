/*
 * Shows an AlertDialog with the last message set. Subclasses override build to add more to the
 * builder before show creates the dialog.
 */
package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

// A small message dialog (the history screen's "removing" notice); ConfirmDialogBuilder adds buttons
open class LoadingDialog(val context: Context) {
    private var text: String? = null
    var dialog: AlertDialog? = null

    val isShowing: Boolean
        get() = dialog?.isShowing == true

    fun setMessage(text: String) {
        this.text = text
    }

    protected open fun build(builder: AlertDialog.Builder) {
        builder.setMessage(this.text)
    }

    fun show() {
        val builder = AlertDialog.Builder(context)
        build(builder)
        // Each show builds a new dialog and replaces the reference, so dismiss closes only the
        // latest one.
        dialog = builder.create().also { it.show() }
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
