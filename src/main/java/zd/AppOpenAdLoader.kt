package zd

import android.app.Activity
import app.ads.AdManager2

/**
 * The consent form's answer on the main screen: once ads may be requested the ad SDK starts, so
 * the app-open and in-screen ads can load.
 */
class AppOpenAdLoader(private val activity: Activity, private val kind: Int) : (Boolean, Boolean) -> Unit {
    override fun invoke(shown: Boolean, canRequestAds: Boolean) {
        if (canRequestAds) AdManager2.initializeSdk(activity.application)
    }
}
