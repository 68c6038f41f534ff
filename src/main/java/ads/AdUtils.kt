package ads

import android.app.Activity
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd

/** A full-screen ad kept to be shown on the next screen that asks for it. */
object AdUtils {
    var pendingAd: Any? = null

    fun showAd(activity: Activity) {
        when (val ad = pendingAd) {
            is InterstitialAd -> ad.show(activity)
            is AppOpenAd -> ad.show(activity)
        }
    }
}
