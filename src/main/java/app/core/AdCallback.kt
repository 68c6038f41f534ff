package app.core

import ads.showView
import android.widget.FrameLayout
import app.callbacks.NoArgAction
import app.ui.dialog.SettingsBottomSheetDialog
import dorrilor.livelocations.streetview.livcams.view.activity.WordActivity

/**
 * The "ad loaded" callback of the screens' native-ad slots; id picks the slot that is shown: 17 the
 * container itself, 18 the word screen's, any other the settings sheet's.
 */
class AdCallback(val target: Any?, val id: Int) : NoArgAction {
    override fun invoke(): Any? {
        when (id) {
            17 -> (target as FrameLayout).showView()
            18 -> (target as WordActivity).binding.wordNative.showView()
            else -> (target as SettingsBottomSheetDialog).binding?.settingNative?.showView()
        }
        return Unit
    }
}
