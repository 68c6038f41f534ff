package ads

import app.ads.AdPlacement
import app.ads.logMessage

/** The ad layer's report of a placement whose ad was not shown. */
object AdsManager {
    fun onAdDenied(placement: AdPlacement) {
        logMessage(placement.name + " ad denied")
    }
}
