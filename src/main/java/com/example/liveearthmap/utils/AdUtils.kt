package com.example.liveearthmap.utils

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.example.librarieshub.utils.AdUtility
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.formats.UnifiedNativeAd

/**
 * Native ad loading for the earth-map screens, which need no load-failure callback. Each loaded ad
 * is destroyed with the screen that asked for it.
 */
object AdUtils {

    fun loadNativeAd(
        activity: ComponentActivity,
        count: Int,
        adUnitId: String,
        adChoicesPlacement: Int,
        listener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener
    ) {
        AdUtility.loadNativeAd(activity, count, adUnitId, adChoicesPlacement, object : AdListener() {}) { ad ->
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    ad?.destroy()
                }
            })
            listener.onUnifiedNativeAdLoaded(ad)
        }
    }
}
