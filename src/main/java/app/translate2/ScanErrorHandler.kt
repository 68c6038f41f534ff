package app.translate2

import android.view.View
import android.widget.ProgressBar
import dorrilor.livelocations.streetview.livcams.view.activity.ScanCameraActivity

class ScanErrorHandler(
    val activity: ScanCameraActivity
) {
    fun onError(exception: c0.h0_2) {
        // The progress bar is hidden before the exception text is shown on the root layout.
        val progressBar = activity.binding.progressBar as ProgressBar
        progressBar.setVisibility(View.GONE)
        val constraintLayout = activity.binding.rootLayout
        d8.l_2.f(constraintLayout, exception.toString() ).g()
    }
}
