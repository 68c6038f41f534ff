package a9

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import dorrilor.livelocations.streetview.livcams.view.activity.ScanCameraActivity

/**
 * Result of the gallery picker: a picked image opens the preview.
 */
class ActivityCallback(private val activity: ScanCameraActivity, val kind: Int) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(result: Uri?) {
        if (result != null) {
            activity.openPreview(result)
        }
    }
}
