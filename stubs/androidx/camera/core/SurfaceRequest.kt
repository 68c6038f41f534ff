// Stand-in for CameraX (androidx.camera.core.SurfaceRequest), not served from Maven Central.
package androidx.camera.core

import android.util.Size

/**
 * A preview's request for a surface of the given resolution.
 */
class SurfaceRequest(val resolution: Size)
