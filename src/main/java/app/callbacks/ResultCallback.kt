package app.callbacks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.translate2.MainActivityResultCallback
import app.ui.dialog.SettingsBottomSheetDialog
import dorrilor.livelocations.streetview.livcams.view.activity.MainActivity

/**
 * Result of a screen the settings sheet opened (kind 8: the app-language screen): handed to the
 * home screen's own result handling, which relaunches it in the new language on 200.
 */
class ResultCallback(private val sheet: SettingsBottomSheetDialog, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val home = sheet.activity as? MainActivity ?: return
        MainActivityResultCallback(home, 0).onActivityResult(result)
    }
}
