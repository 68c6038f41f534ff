// Stand-in for CameraX (androidx.camera.core.CameraSelector), not served from Maven Central.
package androidx.camera.core

/**
 * Which camera to use: only the back camera is named by the app.
 */
class CameraSelector private constructor(val lensFacing: Int) {
    companion object {
        @JvmField
        val DEFAULT_BACK_CAMERA = CameraSelector(1)
    }
}
