package i

import android.content.DialogInterface

/** The settings a dialog builder (androidx.recyclerview.widget.r0_2) applies when it creates the dialog. */
class DialogParams {
    @JvmField
    var cancelable: Boolean = true
    @JvmField
    var onCancelListener: DialogInterface.OnCancelListener? = null
}
