package app.tasks

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import app.ads.AdManager2
import app.ads.AdPlacement

/** Starts the load of a full-screen placement (its configured type) for the given screen. */
class FullScreenAdTask(private val kind: Int, private val owner: Activity, private val placement: AdPlacement) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        AdManager2.loadSplashAd(owner as LifecycleOwner, placement, null, null, null)
    }
}
