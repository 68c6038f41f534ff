/*
 * After a half-second pause, shows an app-open ad on the main thread if the preference allows it,
 * then writes the preference either way.
 */
package app.ads

import cc.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.runOpenAdDelay(adManager: AppOpenAdLoader) {
    delay(500)
    // launch returns at once and the block runs later on the main dispatcher in the caller's
    // scope, so this function does not wait for the ad.
    launch(Dispatchers.Main) {
        logDebug("ON_START", "-->")
        if (AppPreferences(adManager.application).showOpenAd())
            adManager.showAd()
        else
            logDebug("else", "-->")
        // Runs whether or not the ad was shown, through a fresh AppPreferences instance.
        AppPreferences(adManager.application).setShowOpenAd()
    }
}
