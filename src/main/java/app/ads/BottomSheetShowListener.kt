/*
 * Dialog show listener with two modes chosen by kind. Kind 0 reports the show to an optional
 * callback with true. Any other kind styles a bottom-sheet dialog: full height, expanded,
 * transparent sheet, and a white status bar with light appearance.
 */
package app.ads

import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import app.callbacks.UnaryFunction
import app.ui.dialog.SettingsBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dorrilor.livelocations.streetview.livcams.R
import androidx.core.view.WindowInsetsControllerCompat

class BottomSheetShowListener(val target: Any?, val kind: Int) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        when (kind) {
            0 -> {
                // A null target is allowed here; the callback is then simply not invoked.
                @Suppress("UNCHECKED_CAST")
                val onDisplayed = target as UnaryFunction?
                onDisplayed?.invoke(true)
            }
            else -> {
                // Any non-zero kind requires target to be a SettingsBottomSheetDialog; the cast
                // throws ClassCastException otherwise.
                val ad = target as SettingsBottomSheetDialog
                run setup@{
                    // The dialog must be a BottomSheetDialog. If design_bottom_sheet is missing,
                    // the rest of the setup is skipped.
                    val dlg: BottomSheetDialog = di as BottomSheetDialog
                    val bottomSheet =
                        dlg.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return@setup

                    bottomSheet.setBackgroundColor(Color.TRANSPARENT)

                    run {
                        val color = Color.WHITE
                        ad.requireActivity().window.statusBarColor = color
                    }
                    // API 30 and above go through WindowInsetsControllerCompat. Older versions
                    // assign the flag directly, which replaces any other systemUiVisibility flags
                    // already set on the decor view.
                    if (Build.VERSION.SDK_INT >= 30) {
                        val insetsControllerCompat = WindowInsetsControllerCompat(
                            ad.requireActivity().window,
                            ad
                                .requireActivity()
                                .window.decorView
                        )
                        // Light status bar appearance draws dark icons, which stay readable on the
                        // white bar set above.
                        insetsControllerCompat.isAppearanceLightStatusBars =
                            true
                    } else {
                        @Suppress("DEPRECATION")
                        ad.requireActivity().window.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                    val layoutParams: ViewGroup.LayoutParams =
                        bottomSheet.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    // Reassigning the same params object makes the view apply the changed height.
                    bottomSheet.layoutParams = bottomSheet.layoutParams
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    // With skipCollapsed false, the sheet keeps the collapsed state as a step when
                    // it is hidden after being expanded.
                    behavior.skipCollapsed = false
                }
            }
        }
    }
}
