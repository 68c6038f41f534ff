package com.applovin.impl.sdk.ad

import app.ads.AdPlacement
import app.ads.NativeAdPresenter
import app.ads.logMessage
import com.google.android.gms.ads.nativead.NativeAd

/**
 * The app's native-ad listener that the shrinker moved under this name: keeps the delivered ad in
 * the holder and hands it to the caller (NativeAdCallback shows it, then the loaded callback runs).
 */
class e_2(
    private val placement: AdPlacement,
    private val holder: NativeAdPresenter,
    private val shown: Boolean
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        holder.nativeAd?.destroy()
        holder.nativeAd = ad
        holder.isLoading = false
        logMessage(placement.name + " native loaded")
        holder.impressionLiveData?.k(ad)
        holder.loadedLiveData?.k(Unit)
    }
}
