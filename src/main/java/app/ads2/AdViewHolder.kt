package app.ads2

import android.view.View
import com.google.android.gms.ads.nativead.NativeAdView
import dorrilor.livelocations.streetview.livcams.R

/**
 * View binding of the native ad slot included in the exit dialog (layout t2_exit_native_ad).
 */
class AdViewHolder(val root: NativeAdView) {
    val adView: NativeAdView = root.findViewById(R.id.adView)

    companion object {
        @JvmStatic
        fun bind(view: View): AdViewHolder = AdViewHolder(view as NativeAdView)
    }
}
