// Stand-in for CameraX (androidx.camera.core.ImageCaptureException), not served from Maven Central.
package androidx.camera.core

/**
 * A failed capture.
 */
class ImageCaptureException(message: String, cause: Throwable? = null) : Exception(message, cause)
