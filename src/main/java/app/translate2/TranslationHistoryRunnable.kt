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
        // Both modes hand translationList to LambdaCallback 11 through runIfActive; only mode 0
        // also updates the views.
        when(mode){
            0->{
                runIfActive(activity, LambdaCallback(11, activity, activity.translationList))

                Log.e("MonetizationPlanTag", "onOptionsItemSelected: list:${activity.translationAdapter.translationList}")

                // getBinding() may be null, in which case each view update is skipped.
                if (activity.translationAdapter.translationList?.isEmpty() == true) {
                    activity.getBinding()?.llNoData?.visibility = View.GONE
                    activity.getBinding()?.shimmerViewContainer?.visibility = View.VISIBLE
                    activity.getBinding()?.flNativeBanner?.hideView()

                } else {
                    activity.getBinding()?.llNoData?.visibility = View.VISIBLE
                    activity.getBinding()?.shimmerViewContainer?.visibility = View.GONE
                    // The native banner appears only when its ad is already loaded; an empty list
                    // hides it.
                    if(AdManager2.isNativeAdLoaded(AdPlacement.TRANSLATION_HISTORY_NATIVE_AD)) {
                        activity.getBinding()?.flNativeBanner?.showView()
                    }
                }

            }
            else ->{
                runIfActive(activity, LambdaCallback(11, activity, activity.translationList))
            }
        }
    }
}
