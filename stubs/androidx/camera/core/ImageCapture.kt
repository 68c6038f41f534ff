// Stand-in for CameraX (androidx.camera.core.ImageCapture), not served from Maven Central.
package androidx.camera.core

import android.net.Uri
import android.util.Size
import java.io.File
import java.util.concurrent.Executor

/**
 * Still-image capture. takePicture writes the frame the host camera gives into the output file:
 * the image file named by the system property "camera.image" (a run or test gives it), else one
 * frame grabbed from /dev/video0 with ffmpeg; with neither, the capture fails.
 */
class ImageCapture private constructor(
    val targetResolution: Size?,
    val captureMode: Int,
    val targetRotation: Int,
    private var mode: Int
) : UseCase() {
    val flashMode: Int get() = mode

    /**
     * Any value is kept here, whereas CameraX's setFlashMode throws IllegalArgumentException for a
     * flash mode it does not define.
     */
    fun setFlashMode(flashMode: Int) {
        mode = flashMode
    }

    /**
     * This stub captures whether or not the use case is bound to a camera, whereas CameraX reports
     * an error through onError when it is not bound.
     */
    fun takePicture(options: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        Thread {
            val result = runCatching { capture(options.file) }
            executor.execute {
                result.fold(
                    { callback.onImageSaved(OutputFileResults(Uri.fromFile(options.file))) },
                    { callback.onError(it as? ImageCaptureException ?: ImageCaptureException(it.toString(), it)) }
                )
            }
        }.start()
    }

    private fun capture(file: File) {
        val given = System.getProperty("camera.image")
        if (given != null) {
            File(given).copyTo(file, overwrite = true)
            return
        }
        if (File("/dev/video0").exists()) {
            val process = ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "v4l2", "-i", "/dev/video0",
                "-frames:v", "1", file.absolutePath).redirectErrorStream(true).start()
            if (process.waitFor() == 0 && file.length() > 0) return
        }
        throw ImageCaptureException("No camera available")
    }

    class OutputFileOptions(val file: File) {
        class Builder(private val file: File) {
            fun build(): OutputFileOptions = OutputFileOptions(file)
        }
    }

    class OutputFileResults(val savedUri: Uri?)

    interface OnImageSavedCallback {
        fun onImageSaved(outputFileResults: OutputFileResults)
        fun onError(exception: ImageCaptureException)
    }

    class Builder {
        private var resolution: Size? = null
        private var captureMode = CAPTURE_MODE_MINIMIZE_LATENCY
        private var rotation = 0
        private var flashMode = FLASH_MODE_OFF

        fun setTargetResolution(size: Size): Builder = apply { resolution = size }
        fun setCaptureMode(mode: Int): Builder = apply { captureMode = mode }
        fun setTargetRotation(value: Int): Builder = apply { rotation = value }
        fun setFlashMode(mode: Int): Builder = apply { flashMode = mode }
        fun build(): ImageCapture = ImageCapture(resolution, captureMode, rotation, flashMode)
    }

    companion object {
        const val CAPTURE_MODE_MINIMIZE_LATENCY = 1
        const val FLASH_MODE_AUTO = 0
        const val FLASH_MODE_ON = 1
        const val FLASH_MODE_OFF = 2
    }
}
