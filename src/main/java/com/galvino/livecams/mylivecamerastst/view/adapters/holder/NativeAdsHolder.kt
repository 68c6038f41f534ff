package com.galvino.livecams.mylivecamerastst.view.adapters.holder

import android.view.View
import com.example.liveearthmap.view.adapters.holders.NativeAdViewHolder
import com.galvino.livecams.mylivecamerastst.callbacks.AdsCallBack
import com.google.android.gms.ads.formats.UnifiedNativeAd

/**
 * The live-cam lists' ad row: the earth-map native ad row, reporting AdMob ads to the adapter's
 * cache.
 */
class NativeAdsHolder(itemView: View, nativeAdId: String, adsCallBack: AdsCallBack) :
    NativeAdViewHolder(itemView, nativeAdId, { nativeAd, position ->
        if (nativeAd is UnifiedNativeAd) adsCallBack.onNewAdLoaded(nativeAd, position)
    }) {

    fun setData(nativeAd: UnifiedNativeAd?, position: Int) {
        bindData(nativeAd, position)
    }
}
