// Stand-in for CameraX (androidx.camera.lifecycle.ProcessCameraProvider), not served from Maven Central.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * Keeps the use cases bound to the one camera of the process.
 */
class ProcessCameraProvider private constructor() {
    val boundUseCases: MutableList<UseCase> = mutableListOf()

    fun unbindAll() {
        boundUseCases.clear()
    }

    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase): Camera {
        boundUseCases.addAll(useCases)
        return Camera(selector, useCases.toList())
    }

    companion object {
        private val instance = ProcessCameraProvider()

        /**
         * The provider is ready at once: listeners run as soon as they are added.
         */
        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> =
            object : ListenableFuture<ProcessCameraProvider> {
                override fun addListener(listener: Runnable, executor: Executor) = executor.execute(listener)
                override fun cancel(mayInterruptIfRunning: Boolean) = false
                override fun isCancelled() = false
                override fun isDone() = true
                override fun get() = instance
                override fun get(timeout: Long, unit: TimeUnit) = instance
            }
    }
}
