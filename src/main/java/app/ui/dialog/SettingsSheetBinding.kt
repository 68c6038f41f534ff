/*
 * Finds the settings sheet's rows, close button and native-ad slot once, when the binding is built
 * from the inflated root.
 */
package app.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import dorrilor.livelocations.streetview.livcams.R

/**
 * View binding of layout settings_bottom_sheet (SettingsBottomSheetDialog).
 */
class SettingsSheetBinding(val root: LinearLayout) {
    /**
     * Each lookup is stored as a non-null type, so an id missing from the layout throws
     * NullPointerException while the binding is built.
     */
    val btnCloseBottomSheet: View = root.findViewById(R.id.btnCloseBottomSheet)
    val historyLayout: View = root.findViewById(R.id.historyLayout)
    val languageLayout: View = root.findViewById(R.id.languageLayout)
    val privacyLayout: View = root.findViewById(R.id.privacyLayout)
    val shareLayout: View = root.findViewById(R.id.shareLayout)
    val rateLayout: View = root.findViewById(R.id.rateLayout)
    val termLayout: View = root.findViewById(R.id.termLayout)
    val subsLayout: View = root.findViewById(R.id.subsLayout)
    val settingNative: FrameLayout = root.findViewById(R.id.settingNative)

    companion object {
        // When attachToParent is true and parent is non-null, inflate returns parent instead, so
        // the cast then needs parent to be a LinearLayout.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SettingsSheetBinding =
            SettingsSheetBinding(inflater.inflate(R.layout.settings_bottom_sheet, parent, attachToParent) as LinearLayout)
    }
}
