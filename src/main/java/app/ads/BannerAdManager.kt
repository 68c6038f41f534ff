package app.ads

import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.hm.admanagerx.AdConfig

/** The experimental banner of the conversation screen: one AdView straight into the container. */
object BannerAdManager {
    fun loadBanner(config: AdConfig, container: FrameLayout) {
        if (isAdFree(container.context) || !config.isAdShow) return
        val adView = AdView(container.context)
        adView.setAdSize(AdSize.BANNER)
        adView.setAdUnitId(resolveAdUnitId(container.context, config.adId))
        container.removeAllViews()
        container.addView(adView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        adView.loadAd(AdRequest.Builder().build())
    }
}
