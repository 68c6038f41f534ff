/*
 * Implements a function object that, when invoked with Unit, starts loading one ad for a
 * placement. The ad kind is chosen by callbackId: 0 loads app-open, 1 loads interstitial, and any
 * other value loads rewarded. If adConfig.isAdShow is false, it fires onNotShown and logs instead
 * of loading. Otherwise it takes the loader cached in the AdManager map under adType.name, or
 * makes a new one. It passes three callbacks wrapped by AdLogger.withLifecycle, one each for
 * failed, loaded and not shown, and keeps the loader in the map.
 */
package app.ads

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.hm.admanagerx.AdConfig

class AdLoadAction(
    private val adConfig: AdConfig,
    private val onNotShown: Any?,
    private val adType: AdPlacement,
    private val adLoaderCache: AdManager,
    private val lifecycleOwner: LifecycleOwner,
    private val onFailed: Any?,
    private val onLoaded: Any?,
    private val callbackId: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // The cast means any argument other than Unit throws ClassCastException before anything is
        // loaded.
        handleAction(p1 as Unit)
        return Unit
    }

    fun handleAction(unit: Unit) {
        val message = PlanSuffix.AD_DISABLED
        // Values outside 0 and 1 all fall to the rewarded branch, so callbackId 2 or -1 loads a
        // rewarded ad.
        when(callbackId) {
            0 -> {
                if (!adConfig.isAdShow) {
                    onNotShown.fire()
                    AdLogger.log("monetizationPlanTag: ${adType.name}_${adType.config.adType} $message")
                } else {
                    // For app-open, the loader is put into the map before load is called, so it is
                    // cached even if load throws.
                    val loader = adLoaderCache.appOpenLoaders[adType.name]
                        ?: AppOpenAdLoaderX(adLoaderCache.context())
                    val loaders = adLoaderCache.appOpenLoaders
                    loaders[adType.name] = loader
                    Log.e("MonetizationPlanTag", "while lloading appOpen " + loaders[adType.name])
                    // The ids picked here make AdResultCallback expect Unit for both the failure
                    // callback (0) and the not-shown callback (1).
                    loader.load(
                        adType,
                        adConfig,
                        AdLogger.withLifecycle(lifecycleOwner, AdResultCallback(onFailed, 0)),
                        AdLogger.withLifecycle(lifecycleOwner, AdLoadedCallback(1, onLoaded)),
                        AdLogger.withLifecycle(lifecycleOwner, AdResultCallback(onNotShown, 1))
                    )
                }
            }
            
            1 -> {
                if (!adConfig.isAdShow) {
                    onNotShown.fire()
                    AdLogger.log("${adType.name}_${adType.config.adType} $message")
                } else {
                    var loader = adLoaderCache.interLoaders[adType.name]
                    if (loader == null) {
                        loader = InterAdLoaderX(adLoaderCache.context())
                    }
                    Log.e(
                        "MonetizationPlanTag",
                        "splash experiment adConfig load inter: " + adConfig.adType + ", interAdLoaderX:" + loader
                    )
                    // With id 6, the failure callback casts its argument to InterstitialAd, while
                    // the not-shown callback (7) expects Unit.
                    loader.load(
                        adType,
                        adConfig,
                        AdLogger.withLifecycle(lifecycleOwner, AdResultCallback(onFailed, 6)),
                        AdLogger.withLifecycle(lifecycleOwner, AdLoadedCallback(3, onLoaded)),
                        AdLogger.withLifecycle(lifecycleOwner, AdResultCallback(onNotShown, 7))
                    )
                    // Caching happens only after load returns, unlike the app-open branch.
                    adLoaderCache.interLoaders[adType.name] = loader
                }
            }
            else -> {
                if (!adConfig.isAdShow) {
                    onNotShown.fire()
                    AdLogger.log("${adType.name}_${adType.config.adType} $message")
                } else {
                    var loader = adLoaderCache.rewardedLoaders[adType.name]
                    if (loader == null) {
                        loader = RewardedAdLoaderX(adLoaderCache.context())
                    }
                    // With id 11, the failure callback casts its argument to RewardedAd, and id 12
                    // expects Unit.
                    loader.load(
                        adType,
                        adConfig,
                        AdLogger.withLifecycle(lifecycleOwner, AdResultCallback(onFailed, 11)),
                        AdLogger.withLifecycle(lifecycleOwner, AdLoadedCallback(5, onLoaded)),
                        AdLogger.withLifecycle(lifecycleOwner, AdResultCallback(onNotShown, 12))
                    )
                    adLoaderCache.rewardedLoaders[adType.name] = loader
                }
            }
        }
    }
}
