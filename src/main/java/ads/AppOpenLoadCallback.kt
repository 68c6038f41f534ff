/*
 * Handles the result of an app-open ad load. Both outcomes clear the manager's fetching flag and
 * log an event before running the caller's matching callback.
 */
package ads

import android.util.Log
import app.ads.AdLogger
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenLoadCallback(
    val manager: AppOpenAdManager,
    val onLoaded: () -> Unit,
    val onFailed: () -> Unit
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(ad: AppOpenAd) {
        super.onAdLoaded(ad)
        manager.isAdFetching = false;
        // Kept on the manager's companion, so the loaded ad is shared by every manager instance.
        AppOpenAdManager.appOpenAd = ad;
        Log.e("TAG", "onAdLoaded: ");
        AdLogger.logEvent(manager.application, "appOpen loaded")
        onLoaded();
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        Log.e("TAG", "onAdFailedToLoad:345634456754    " + error);
        manager.isAdFetching = false;
        AdLogger.logEvent(manager.application, "appOpen failed")
        onFailed();
    }
}
