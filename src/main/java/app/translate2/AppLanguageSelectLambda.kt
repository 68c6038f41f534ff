/*
 * Handles two callbacks of the app-language screen: kind 0 takes a list position and stores it,
 * with the matching language item, on the activity, and any other kind fills the screen's native
 * ad view from a loaded ad.
 */
package app.translate2

import android.view.View
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import ads.showView
import dorrilor.livelocations.streetview.livcams.view.activity.AppLanguageActivity
import items.LanguageItem

class AppLanguageSelectLambda(private val activity: AppLanguageActivity, private val kind: Int) : (Any?) -> Any {
	override fun invoke(arg: Any?): Any {
		when (kind) {
			0 -> {
				activity.selectedPosition = (arg as Number).toInt()
				activity.selectedLanguage = activity.viewModel.repository.getAppLanguageList()[activity.selectedPosition] as LanguageItem
				return Unit
			}
			else -> {
				val nativeAd = arg as NativeAd?
				nativeAd?.let {
					// Premium users get nothing filled in, and a null ad is skipped as well.
					if (!activity.viewModel.repository.getPremium()) {
						val binding = activity.binding

						with(binding.nativeAdView) {
							mediaView = binding.media
							binding.media.setOnHierarchyChangeListener(ImageScaleListener())
							headlineView = binding.txtBody
							// The whole ad view, not just the button, is registered as the
							// call-to-action view.
							callToActionView = this

							with(headlineView as TextView) {
								text = nativeAd.headline
							}
							binding.txtDesc.text = nativeAd.body
							binding.imgAppIcon.setImageDrawable(nativeAd.icon?.drawable)
							binding.btnCallAction.text = nativeAd.callToAction

							setNativeAd(nativeAd)
							visibility = View.GONE
							this.showView()
						}
					}
				}
				return Unit
			}
		}
	}
}
