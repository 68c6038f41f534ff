package listeners

import android.view.MotionEvent
import android.view.View
import dorrilor.livelocations.streetview.livcams.view.activity.ScanCameraActivity

/**
 * Touches on the camera preview: a tap is reported as a click of the preview.
 */
class TouchListener(private val activity: ScanCameraActivity, val kind: Int) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && activity.cameraSession != null) {
            view.performClick()
        }
        return true
    }
}
