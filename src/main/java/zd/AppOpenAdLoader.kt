package zd

import app.ads.AdManager2
import app.translate2.MainActivityHandler
import dorrilor.livelocations.streetview.livcams.view.activity.MainActivity

/**
 * The home screen's consent-form callback: once ads may be requested, the remote ad config is
 * fetched and the home ads load (MainActivityHandler 9).
 */
class AppOpenAdLoader(private val activity: MainActivity, private val kind: Int) : (Boolean, Boolean) -> Any? {
    override fun invoke(shown: Boolean, canRequestAds: Boolean): Any? {
        if (canRequestAds) {
            AdManager2.fetchRemoteConfig(MainActivityHandler(activity, 9))
        }
        return Unit
    }
}
