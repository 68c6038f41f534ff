/*
 * Sets up the scan screen's camera or passes a preview surface request on to a PreviewView,
 * depending on kind. For kind 0, target must be the ScanCameraActivity and extra the camera
 * provider future. That run fills the activity's cameraProvider, preview, imageCapture and
 * cameraSession fields in order, because binding needs the provider and both use cases first. For
 * any other kind, target must be a PreviewView and extra a SurfaceRequest.
 */
package app.translate2

import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.util.Size
import android.view.WindowInsets
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import com.google.common.util.concurrent.ListenableFuture
import dorrilor.livelocations.streetview.livcams.view.activity.ScanCameraActivity

class CameraSetupRunnable(private val kind: Int, private val target: Any, private val extra: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as ScanCameraActivity
                val cameraProviderFuture = extra as ListenableFuture<*>
                // get() blocks until the future completes and sits outside the try block, so a
                // failed future throws out of run() instead of being logged.
                activity.cameraProvider = cameraProviderFuture.get() as ProcessCameraProvider
                // On API 30 and up the width is the window bounds minus the left and right system
                // bar insets, e.g. 1080 px bounds with 0 px side insets gives 1080. Older versions
                // read widthPixels from the default display.
                val width = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val windowMetrics = activity.windowManager.currentWindowMetrics
                    val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                    windowMetrics.bounds.width() - insets.left - insets.right
                } else {
                    val outMetrics = DisplayMetrics()
                    activity.windowManager.defaultDisplay.getMetrics(outMetrics)
                    outMetrics.widthPixels
                }
                // measuredHeight is 0 until the view finder has been measured, and both use cases
                // request this height.
                val height = activity.binding.viewFinder.measuredHeight
                val bestMatchSize = Size(width, height)
                val adBuilder = Preview.Builder()
                adBuilder.setTargetResolution(bestMatchSize)
                val adView = adBuilder.build()
                activity.preview = adView
                val preview = ImageCapture.Builder()
                preview.setTargetResolution(bestMatchSize)
                preview.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                // Falls back to rotation 0 when the view finder is not attached to a display.
                val rotation = activity.binding.viewFinder.display?.rotation ?: 0
                preview.setTargetRotation(rotation)
                preview.setFlashMode(activity.counter)
                val imageCapture = preview.build()
                activity.imageCapture = imageCapture
                val adSelector = CameraSelector.DEFAULT_BACK_CAMERA
                try {
                    // Unbinding first leaves only this preview and capture pair bound to the
                    // activity lifecycle. A failure here or while binding is only logged.
                    activity.cameraProvider?.unbindAll()
                    activity.cameraSession = activity.cameraProvider?.bindToLifecycle(
                        activity, adSelector,
                        adView, imageCapture
                    )
                    adView.setSurfaceProvider(activity.binding.viewFinder.surfaceProvider)
                    val viewFinder = activity.binding.viewFinder
                    viewFinder.viewTreeObserver.addOnGlobalLayoutListener(
                        PreviewLayoutListener(viewFinder, activity)
                    )
                } catch (e: Exception) {
                    Log.e("TAG", "Use case binding failed", e)
                }
            }

            else -> {
                val holder = target as PreviewView
                val request = extra as SurfaceRequest
                holder.surfaceProvider.onSurfaceRequested(request)
            }
        }
    }
}
