/*
 * Acts as an ad callback chosen by kind: kind 1 shows a cached native ad in the container, while
 * kind 0 and any other kind log a denied request and hide the container unless an ad for the
 * placement is already loaded, checked by isAdLoaded2 and isNativeAdLoaded respectively.
 */
package app.translate2

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import app.ads.AdManager2
import app.ads.AdPlacement

class BannerAdLoadLambda(private val adType: AdPlacement, private val layout: FrameLayout, private val kind: Int) : () -> Unit {
	override fun invoke() {
		when (kind) {
			else -> {
				when (kind) {
					0 -> {
						Log.i("MonetizationPlanTag", "loadExpBannerAd: onAdRequestDenied")
						if (!AdManager2.isAdLoaded2(adType)) {
							layout.visibility = View.GONE
						}
					}
					1 -> AdManager2.showNativeAdCached(adType, layout)
					else -> {
						Log.i("MonetizationPlanTag", "loadNative: CONVERSATION_NATIVE_NO_REFRESH_AD onAdRequestDenied")
						if (!AdManager2.isNativeAdLoaded(adType)) {
							layout.visibility = View.GONE
						}
					}
				}
			}
		}
	}
}
