// Stand-in for CameraX (androidx.camera.core.Preview), not served from Maven Central.
package androidx.camera.core

import android.util.Size

/**
 * The camera preview use case: it asks its surface provider for a surface of its resolution.
 */
class Preview private constructor(val targetResolution: Size?) : UseCase() {
    var surfaceProvider: SurfaceProvider? = null
        private set

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
        provider?.onSurfaceRequested(SurfaceRequest(targetResolution ?: Size(0, 0)))
    }

    fun interface SurfaceProvider {
        fun onSurfaceRequested(request: SurfaceRequest)
    }

    class Builder {
        private var resolution: Size? = null

        fun setTargetResolution(size: Size): Builder {
            resolution = size
            return this
        }

        fun build(): Preview = Preview(resolution)
    }
}
