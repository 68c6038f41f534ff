/*
 * Waits until the camera preview has been laid out at a non-zero size, then attaches a
 * TouchListener to the activity's view finder and unregisters itself.
 */
package app.translate2

import android.view.View
import android.view.ViewTreeObserver
import androidx.camera.view.PreviewView
import dorrilor.livelocations.streetview.livcams.view.activity.ScanCameraActivity
import listeners.TouchListener

class PreviewLayoutListener(
    previewView: PreviewView,
    val activity: ScanCameraActivity
) : ViewTreeObserver.OnGlobalLayoutListener {

    val view: View = previewView

    override fun onGlobalLayout() {
        // Layout passes that happen before the view has a size are ignored, and the listener stays
        // registered until both dimensions are positive.
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            // Global layout fires again and again, so removing the listener first makes the touch
            // listener attach only once.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)

            with(activity.binding) {
                (viewFinder as PreviewView).setOnTouchListener(TouchListener(activity, 2))
            }
        }
    }
}
