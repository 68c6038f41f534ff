/*
 * Callbacks that report a newly loaded native ad, or an ad click, at a given list position.
 */
package com.galvino.livecams.mylivecamerastst.callbacks

import com.google.android.gms.ads.formats.UnifiedNativeAd

interface AdsCallBack {
    fun onNewAdLoaded(nativeAd: UnifiedNativeAd, position: Int)
    fun onAdClicked(position: Int)
}
