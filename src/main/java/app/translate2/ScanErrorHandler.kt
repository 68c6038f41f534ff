/*
 * Handles the CameraX save result for ScanCameraActivity. On success it hides the progress bar and
 * opens the preview. On error it hides the bar and passes the root layout and the exception text
 * to another call.
 */
package app.translate2

import android.net.Uri
import android.view.View
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import android.widget.ProgressBar
import dorrilor.livelocations.streetview.livcams.view.activity.ScanCameraActivity

class ScanErrorHandler(
    val activity: ScanCameraActivity
) : ImageCapture.OnImageSavedCallback {
    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        activity.binding.progressBar.visibility = View.GONE
        // CameraX may report no saved URI; in that case the activity's tempFile is turned into a
        // file URI so the preview still gets a location.
        activity.openPreview(outputFileResults.savedUri ?: Uri.fromFile(activity.tempFile))
    }

    override fun onError(exception: ImageCaptureException) {
        val progressBar = activity.binding.progressBar as ProgressBar
        progressBar.setVisibility(View.GONE)
        val constraintLayout = activity.binding.rootLayout
        d8.l_2.f(constraintLayout, exception.toString() ).g()
    }
}
