/*
 * Builds a two-button confirm dialog from fields set beforehand; build copies the title, message
 * and button texts into the given AlertDialog.Builder, so they must be set before it runs.
 */
package app.dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import dialog.LoadingDialog

// Title, message and two buttons; buttonCallbacks[0] runs on the positive, [1] on the negative button
class ConfirmDialogBuilder(activity: Activity) : LoadingDialog(activity) {
    var titleText: String? = null
    var messageText: String? = null
    var positiveText: String? = null
    var negativeText: String? = null
    /**
     * A slot left null gives a button that only closes the dialog, since AlertDialog buttons
     * dismiss on click.
     */
    val buttonCallbacks = arrayOfNulls<DialogButton>(2)

    override fun build(builder: AlertDialog.Builder) {
        builder.setTitle(titleText)
            .setMessage(messageText)
            .setPositiveButton(positiveText) { _, _ -> buttonCallbacks[0]?.onDialogAction(this) }
            .setNegativeButton(negativeText) { _, _ -> buttonCallbacks[1]?.onDialogAction(this) }
    }
}
