package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

// A small message dialog (the history screen's "removing" notice); ConfirmDialogBuilder adds buttons
open class LoadingDialog(val context: Context) {
    var message: String? = null
    var dialog: AlertDialog? = null

    val isShowing: Boolean
        get() = dialog?.isShowing == true

    fun setMessage(text: String) {
        message = text
    }

    protected open fun build(builder: AlertDialog.Builder) {
        builder.setMessage(message)
    }

    fun show() {
        val builder = AlertDialog.Builder(context)
        build(builder)
        dialog = builder.create().also { it.show() }
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
