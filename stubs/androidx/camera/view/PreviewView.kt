// Stand-in for CameraX (androidx.camera.view.PreviewView), not served from Maven Central.
package androidx.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest

/**
 * The view a camera preview is shown in; it keeps the last surface request it got.
 */
class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var surfaceRequest: SurfaceRequest? = null
        private set

    val surfaceProvider: Preview.SurfaceProvider = Preview.SurfaceProvider { surfaceRequest = it }
}
