package app.translate2

import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.util.Size
import android.view.WindowInsets
import dorrilor.livelocations.streetview.livcams.view.activity.ScanCameraActivity

class CameraSetupRunnable(private val kind: Int, private val target: Any, private val extra: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as ScanCameraActivity
                val cameraProviderFuture = extra as p8.b_2<*>
                activity.adHolder = cameraProviderFuture.get() as p0.d_2
                val width = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val windowMetrics = activity.windowManager.currentWindowMetrics
                    val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                    windowMetrics.bounds.width() - insets.left - insets.right
                } else {
                    val outMetrics = DisplayMetrics()
                    activity.windowManager.defaultDisplay.getMetrics(outMetrics)
                    outMetrics.widthPixels
                }
                val height = activity.binding.viewFinder.measuredHeight
                val bestMatchSize = Size(width, height)
                val adBuilder = b0.d_2(2)
                adBuilder.a.t(e0.n0_2.k8, bestMatchSize)
                val ad = e0.x0_2(e0.w0_2.c(adBuilder.a))
                e0.m0_2.b(ad)
                val adView = c0.u0_2(ad)
                adView.n = c0.u0_2.t
                activity.cameraAd = adView
                val preview = u.a_2(1)
                preview.b.t(e0.n0_2.k8, bestMatchSize)
                preview.b.t(e0.k0_2.c, 1)
                val rotation = activity.binding.viewFinder.display?.rotation ?: 0
                preview.b.t(e0.n0_2.h8, rotation)
                preview.b.t(e0.k0_2.d, activity.counter)
                activity.nativeAdLoader = preview.c()
                val adSelector = c0.r_2.c
                try {
                    activity.adHolder?.c()
                    activity.cameraSession = activity.adHolder?.a(
                        activity, adSelector,
                        activity.cameraAd, activity.nativeAdLoader
                    )
                    activity.cameraAd?.A(activity.binding.viewFinder.surfaceProvider)
                    val viewFinder = activity.binding.viewFinder
                    viewFinder.viewTreeObserver.addOnGlobalLayoutListener(
                        PreviewLayoutListener(viewFinder, activity)
                    )
                } catch (e: Exception) {
                    Log.e("TAG", "Use case binding failed", e)
                }
            }

            else -> {
                val holder = target as q0.g_2
                val request = extra as c0.j1_2
                holder.b.m.b(request)
            }
        }
    }
}
