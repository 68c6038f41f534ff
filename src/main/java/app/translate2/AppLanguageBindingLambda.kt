/*
 * Serves as a no-argument callback for the app-language screen, choosing its job by kind. Kind 0
 * inflates the screen layout and builds its view binding, looking up each required view in turn
 * and throwing if any is absent. Kind 1 shows a cached native ad in the binding's ad view, and any
 * other kind moves the activity to its next step. Kind 0 returns the binding while the others
 * return Unit, so callers must cast the result.
 */
package app.translate2

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdManager2
import app.util.MiscUtils
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import databinding.AppLanguageBinding
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.view.activity.AppLanguageActivity

class AppLanguageBindingLambda(private val activity: AppLanguageActivity, private val kind: Int) : () -> Any {
	override fun invoke(): Any {
		when (kind) {
			0 -> {
				val view = activity.layoutInflater.inflate(R.layout.activity_app_language, null, false)
				// Id of the view being looked up; reported when that view is missing
				var id = R.id.btnCallAction
				// Each lookup either yields its view or leaves this block early, so the first
				// missing view exits with id naming it, and the code after the block turns that id
				// into the exception; only a complete set reaches the return.
				run bind@{
					val btnCallAction = MiscUtils.findViewByIdRecursive(R.id.btnCallAction, view) as TextView? ?: return@bind
					id = R.id.btnLanguageDone
					val btnLanguageDone = MiscUtils.findViewByIdRecursive(R.id.btnLanguageDone, view) as TextView? ?: return@bind
					id = R.id.imageView7
					// The result is not kept, but a missing imageView7 still stops the binding, as
					// do translate_a, translateToolbar and txtAd below.
					MiscUtils.findViewByIdRecursive(R.id.imageView7, view) as ImageView? ?: return@bind
					id = R.id.imgAppIcon
					val imgAppIcon = MiscUtils.findViewByIdRecursive(R.id.imgAppIcon, view) as AppCompatImageView? ?: return@bind
					id = R.id.languageRecyclerView
					val languageRecyclerView = MiscUtils.findViewByIdRecursive(R.id.languageRecyclerView, view) as RecyclerView? ?: return@bind
					id = R.id.media
					val media = MiscUtils.findViewByIdRecursive(R.id.media, view) as MediaView? ?: return@bind
					id = R.id.nativeAdView
					val nativeAdView = MiscUtils.findViewByIdRecursive(R.id.nativeAdView, view) as NativeAdView? ?: return@bind
					id = R.id.translate_a
					MiscUtils.findViewByIdRecursive(R.id.translate_a, view) as TextView? ?: return@bind
					id = R.id.translateToolbar
					MiscUtils.findViewByIdRecursive(R.id.translateToolbar, view) as ConstraintLayout? ?: return@bind
					id = R.id.txtAd
					MiscUtils.findViewByIdRecursive(R.id.txtAd, view) as TextView? ?: return@bind
					id = R.id.txtBody
					val txtBody = MiscUtils.findViewByIdRecursive(R.id.txtBody, view) as TextView? ?: return@bind
					id = R.id.txtDesc
					val txtDesc = MiscUtils.findViewByIdRecursive(R.id.txtDesc, view) as TextView? ?: return@bind
					id = R.id.view
					val childView = MiscUtils.findViewByIdRecursive(R.id.view, view) ?: return@bind
					// The inflated root is cast to ConstraintLayout here, after every lookup, so a
					// layout with a different root type fails with a cast error rather than the
					// missing-view message.
					return AppLanguageBinding(
						view as ConstraintLayout,
						btnCallAction,
						btnLanguageDone,
						imgAppIcon,
						languageRecyclerView,
						media,
						nativeAdView,
						txtBody,
						txtDesc,
						childView
					)
				}
				val resourceName = view.resources.getResourceName(id)
				throw NullPointerException("Missing required view with ID: " + resourceName)
			}
			else -> {
				when (kind) {
					1 -> AdManager2.showNativeAdCached(activity.adPlacement, activity.binding.nativeAdView)
					else -> {
						activity.navigateNext()
					}
				}
				return Unit
			}
		}
	}
}
