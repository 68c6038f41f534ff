/*
 * Refreshes TranslationHistoryActivity's list through runIfActive with LambdaCallback code 11 and
 * the activity's translation list; mode 0 then also sets the empty text, shimmer and ad frame
 * visibility from the adapter's list.
 */
package app.translate2

import android.util.Log
import android.view.View
import ads.hideView
import ads.runIfActive
import ads.showView
import app.ads.AdManager2
import app.ads.AdPlacement
import callbacks.LambdaCallback
import dorrilor.livelocations.streetview.livcams.view.activity.TranslationHistoryActivity

class TranslationHistoryRunnable(
    val activity: TranslationHistoryActivity,
    val mode : Int
) : Runnable {
    override fun run() {
        when(mode){
            0->{
                activity.runIfActive(LambdaCallback(11, activity, activity.translationList))

                Log.e("MonetizationPlanTag", "onOptionsItemSelected: list:${activity.translationAdapter.translationList}")

                // A null adapter list fails this check, so it is treated like a non-empty one.
                if (activity.translationAdapter.translationList?.isEmpty() == true) {
                    activity.binding.emptyText.visibility = View.VISIBLE
                    activity.binding.shimmerViewContainer.visibility = View.GONE
                    activity.binding.adFrame.hideView()

                } else {
                    activity.binding.emptyText.visibility = View.GONE
                    activity.binding.shimmerViewContainer.visibility = View.GONE
                    // The ad frame is shown only when the native ad for this placement is loaded;
                    // otherwise its visibility is left unchanged.
                    if(AdManager2.isNativeAdLoaded(AdPlacement.TRANSLATION_HISTORY_NATIVE_AD)) {
                        activity.binding.adFrame.showView()
                    }
                }

            }
            else ->{
                activity.runIfActive(LambdaCallback(11, activity, activity.translationList))
            }
        }
    }
}
