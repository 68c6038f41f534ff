/*
 * A Runnable that maps the integer branch fixed at construction to one start-screen action on the
 * given activity. Six of the eleven numbered branches go straight to proceedToNextScreen, one
 * shows an ad first, two hand off to StartScreenAdHandler, and any value outside 0 to 10 calls
 * continueStartup.
 */
package app.translate2

import android.util.Log
import ads.runIfActive
import dorrilor.livelocations.streetview.livcams.view.activity.StartScreenActivity

class StartScreenTask(private val activity: StartScreenActivity, private val branch: Int) : Runnable {
    override fun run() {
        when (branch) {
            0 -> {
                activity.proceedToNextScreen()
            }
            1 -> {
                activity.showAdAndProceed()
            }
            2 -> {
                // Branch 2 decides at run time, and the activity's shouldShowAd flag picks between
                // the ad path and proceeding directly.
                if (activity.shouldShowAd) {
                    activity.showAdAndProceed()
                } else {
                    activity.proceedToNextScreen()
                }
            }
            3 -> {
                activity.proceedToNextScreen()
            }
            4 -> {
                Log.e("MonetizationPlanTag", "processConcentInitAds: ")
                // Any pending loadingJob is cancelled before moving on, and the safe call skips a
                // null job.
                activity.loadingJob?.cancel(null)
                activity.proceedToNextScreen()
            }
            5 -> {
                // Branches 5 and 8 both delegate through runIfActive and differ only in the number
                // they pass, 10 here and 3 for branch 8.
                activity.runIfActive(StartScreenAdHandler(activity, 10))
            }
            6 -> {
                activity.proceedToNextScreen()
            }
            7 -> {
                activity.proceedToNextScreen()
            }
            8 -> {
                activity.runIfActive(StartScreenAdHandler(activity, 3))
            }
            9 -> {
                activity.proceedToNextScreen()
            }
            10 -> {
                activity.proceedToNextScreen()
            }
            else -> StartScreenActivity.continueStartup(activity)
        }
    }
}
