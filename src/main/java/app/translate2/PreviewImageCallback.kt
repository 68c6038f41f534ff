/*
 * Callback for PreviewImageActivity: kind 0 stores a loaded interstitial ad, and other kinds
 * restore the translate label and hide the progress bar.
 */
package app.translate2

import android.app.Activity
import android.view.View
import com.google.android.gms.ads.interstitial.InterstitialAd
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.view.activity.PreviewImageActivity

class PreviewImageCallback(private val activity: PreviewImageActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                (it as InterstitialAd?)?.let {
                    activity.interstitialAd = it
                }
            }

            else -> {
                // The argument must be a non-null Activity, otherwise this cast throws.
                it as Activity
                activity.binding.translateLabel.text = activity.getString(R.string.translate)
                activity.binding.progressBar.visibility = View.GONE
            }
        }
    }
}
