package app.core

import ads.hideView
import app.callbacks.UnaryFunction
import app.ui.dialog.SettingsBottomSheetDialog

/**
 * The "ad failed" callback of the settings sheet's native-ad slot: the slot is hidden.
 */
class AdListener(val target: Any?, val id: Int) : UnaryFunction {
    override fun invoke(p1: Any?): Any? {
        (target as SettingsBottomSheetDialog).binding?.settingNative?.hideView()
        return Unit
    }
}
