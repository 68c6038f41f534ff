package ads

import android.content.Context
import app.ads.isAdFree
import app.ads.logMessage
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

/** Loads one native ad of a unit outside the placement holders and hands it to onLoaded. */
object ViewUtils {
    fun loadNativeAd(context: Context, adUnitId: String, onLoaded: (NativeAd) -> Unit, tag: String) {
        if (isAdFree(context)) return
        AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad -> logMessage("$tag loaded"); onLoaded(ad) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    logMessage("$tag failed: ${error.message}")
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
