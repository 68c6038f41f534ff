package com.example.liveearthmap.utils

import android.app.Activity
import com.example.librarieshub.utils.AdUtility
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.formats.UnifiedNativeAd

/**
 * Native ad loading for the earth-map screens, which need no load-failure callback.
 */
object AdUtils {

    fun loadNativeAd(
        activity: Activity,
        count: Int,
        adUnitId: String,
        adChoicesPlacement: Int,
        listener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener
    ) {
        AdUtility.loadNativeAd(activity, count, adUnitId, adChoicesPlacement, object : AdListener() {}, listener)
    }
}
