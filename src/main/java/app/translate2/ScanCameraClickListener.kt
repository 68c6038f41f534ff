/*
 * Handles every tappable control on the camera scan screen, with clickAction fixed per instance
 * choosing the control. Branches change ScanCameraActivity state directly: flash mode and its
 * icon, the capture progress bar, the source and target languages, and stateFlag. Capture and
 * gallery results come back through the activity's ScanErrorHandler, activityResultContract and
 * startActivityForResult paths.
 */
package app.translate2

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.camera.core.ImageCapture
import androidx.core.content.ContextCompat
import ads.animateHalfRotation
import com.bumptech.glide.d_2
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.view.activity.LanguageSelectionActivity
import dorrilor.livelocations.streetview.livcams.view.activity.ScanCameraActivity

class ScanCameraClickListener(private val activity: ScanCameraActivity, private val clickAction: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when(clickAction) {
            0 -> {
                ScanCameraActivity.DEFAULT_FLAG
                activity.onBackPressed()
            }
            1 -> {
                ScanCameraActivity.DEFAULT_FLAG
                // Each tap moves flash one step through OFF to ON to AUTO to OFF, updating the
                // icon and storing 1, 0 or 2 in counter. For example, a tap while OFF sets ON and
                // stores 1. A null imageCapture matches no branch and nothing changes.
                when (activity.imageCapture?.flashMode) {
                    ImageCapture.FLASH_MODE_ON -> {
                        activity.counter = 0
                        activity.imageCapture?.setFlashMode(ImageCapture.FLASH_MODE_AUTO)
                        activity.binding.btnFlash.setImageResource(R.drawable.auto_flash)
                    }
                    ImageCapture.FLASH_MODE_OFF -> {
                        activity.counter = 1
                        activity.imageCapture?.setFlashMode(ImageCapture.FLASH_MODE_ON)
                        activity.binding.btnFlash.setImageResource(R.drawable.share)
                    }
                    ImageCapture.FLASH_MODE_AUTO -> {
                        activity.counter = 2
                        activity.imageCapture?.setFlashMode(ImageCapture.FLASH_MODE_OFF)
                        activity.binding.btnFlash.setImageResource(R.drawable.no_flash)
                    }
                }
            }
            2 -> {
                ScanCameraActivity.DEFAULT_FLAG
                // When the d_2.q call returns false, the activity's requestCameraPermission runs
                // instead of a capture.
                if (d_2.q(activity, android.Manifest.permission.CAMERA)) {
                    activity.binding.progressBar.visibility = View.VISIBLE
                    try {
                        Log.e(
                            "TAG",
                            "TEST outputFileOptions AND imageFile: ${activity.imageSaver} , ${activity.tempFile}"
                        )
                        // The progress bar is hidden again when imageSaver is null, and also when
                        // imageCapture is null, because the let block then yields null and the
                        // elvis branch runs. ScanErrorHandler receives the capture result on the
                        // main thread.
                        activity.imageSaver?.let {
                            activity.imageCapture?.takePicture(
                                it, ContextCompat.getMainExecutor(activity),
                                ScanErrorHandler(activity)
                            )
                        } ?: run { activity.binding.progressBar.visibility = View.GONE }
                    } catch (e: Exception) {
                        // Exceptions from takePicture are logged and the progress bar is hidden.
                        Log.e("TAG", "ScanCameraActivity on capture image have error: $e")
                        activity.binding.progressBar.visibility = View.GONE
                    }
                }else{
                    activity.requestCameraPermission()
                }
            }
            3 -> {
                ScanCameraActivity.DEFAULT_FLAG
                // stateFlag records which side is being chosen: true when picking the source
                // language here, false for the target in the next branch. Only the source request
                // carries the empty ocr extra.
                activity.stateFlag = true
                val intent = Intent(activity, LanguageSelectionActivity::class.java)
                intent.putExtra("model", activity.fromLanguage)
                intent.putExtra("ocr", "")
                activity.activityResultContract.launch(intent)
            }
            4 -> {
                ScanCameraActivity.DEFAULT_FLAG
                activity.stateFlag = false
                val intent = Intent(activity, LanguageSelectionActivity::class.java)
                intent.putExtra("model", activity.toLanguage)
                activity.activityResultContract.launch(intent)
            }
            5 -> {
                ScanCameraActivity.DEFAULT_FLAG
                val pickPhoto = Intent(Intent.ACTION_GET_CONTENT).apply {
                    type = "image/*"
                }
                // The picked image returns through the activity's result handling under request
                // code 3000.
                activity.startActivityForResult(pickPhoto, 3000)
            }
            else -> {
                ScanCameraActivity.DEFAULT_FLAG
                // Swap branch: after the rotation animation the two languages trade places, then
                // both labels are refreshed.
                activity.animateHalfRotation(activity, activity.binding.imgSwap, AdEventLogger.defaultAdEvent1)
                val temp = activity.toLanguage
                activity.toLanguage = activity.fromLanguage
                activity.fromLanguage = temp
                activity.updateFromLanguage()
                activity.updateToLanguage()
            }
        }
    }

}
