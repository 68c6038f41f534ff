// Stand-in for CameraX (androidx.camera.core.Camera), not served from Maven Central.
package androidx.camera.core

/**
 * The camera a provider bound its use cases to.
 */
class Camera(val selector: CameraSelector, val useCases: List<UseCase>)
