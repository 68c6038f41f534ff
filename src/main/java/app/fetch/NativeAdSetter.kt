/*
 * Callback that stores each loaded NativeAd in one of two repo slots, picked by index.
 */
package app.fetch

import com.google.android.gms.ads.nativead.NativeAd
import dorrilor.livelocations.streetview.livcams.repo.AppRepo

class NativeAdSetter(private val repo: AppRepo, private val index: Int) : (NativeAd) -> Unit {
    override fun invoke(p1: NativeAd) {
        // Only 0 picks the camera slot; any other index goes to mainNativeAd.
        if (index == 0) {
            repo.cameraNativeAd.value = p1
        } else {
            repo.mainNativeAd.value = p1
        }
    }
}
