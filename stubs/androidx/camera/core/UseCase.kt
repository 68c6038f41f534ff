// Stand-in for CameraX (androidx.camera.core.UseCase), not served from Maven Central.
package androidx.camera.core

/**
 * A use case bound to the stand-in camera.
 */
abstract class UseCase
