package app.translate2

import android.widget.FrameLayout
import app.ads.AdPlacement
import com.hm.admanagerx.AdConfig
import dorrilor.livelocations.streetview.livcams.view.activity.VoiceTranslateActivity

/**
 * kind 0 loads a refreshing banner only when config.adType is 1. Any other kind loads a
 * refreshing native ad only when adType is 2. All other adType values load nothing.
 */
class VoiceTranslateAdLambda(private val config: AdConfig, private val activity: VoiceTranslateActivity, private val layout: FrameLayout, private val kind: Int) : () -> Unit {
	override fun invoke() {
		when (kind) {
			else -> {
				when (kind) {
					0 -> {
						if (config.adType == 1) {
							VoiceTranslateActivity.loadExpBannerAd(
								activity,
								layout,
								AdPlacement.CONVERSATION_BANNER_REFRESH_AD,
								true
							)
						}
					}
					else -> {
						if (config.adType == 2) {
							VoiceTranslateActivity.showExpBannerAd(
								activity,
								layout,
								AdPlacement.CONVERSATION_NATIVE_REFRESH_AD,
								true
							)
						}
					}
				}
			}
		}
	}
}
