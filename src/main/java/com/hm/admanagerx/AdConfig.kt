/*
 * Resolves one ad placement's settings by name, preferring the shared cached list, then the JSON
 * list in the "new_ads_release" remote-config key, then the defaults of the matching AdPlacement
 * enum constant. Non-null remote values are copied onto this instance, and the native layout
 * resource is derived from nativeLayout and adDesign.
 */
package com.hm.admanagerx

import android.util.Log
import androidx.annotation.Keep
import app.ads.AdLogger
import app.ads.AdPlacement
import com.google.android.gms.ads.AdSize
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import dorrilor.livelocations.streetview.livcams.R

@Keep
data class AdConfig(
    var adName: String = "",
    var isAdShow: Boolean = true,
    var adId: Any = "",
    var adType: Int = 0,
    var isShowLoadingBeforeAd: Boolean = false,
    var beforeAdLoadingTimeInMs: Long = 1500,
    var isAdLoadAgain: Boolean = false,
    var adSize: Int = 0,
    var adDesign: Int = 0,
    var nativeLayout: Int = 0,

    var fullScreenAdCount: Long = 0,
    var fullScreenAdLoadOnCount: Long = 0,
    var fullScreenAdSessionCount: Long = 0,
    var userType: Int = 0,
    var adPosition: Int = 0,

    var fullScreenAdLoadingLayout: Int = R.layout.ad_loading_view,

    var nativeAdLayout: Int = R.layout.ad_medium_no_media,
    var bannerAdSize: AdSize? = null,
    var bannerAdLoadingLayout: Int = R.layout.banner_ad_loading_view,

    var isAppOpenAdAppLevel: Boolean = false,

    var adCount: Int = 0

) {

    /**
     * Shared by every instance; while non-null, fetchAdConfigFromRemote answers from it without
     * reading remote config.
     */
    companion object {
        var adConfigs: List<AdConfig>? = null
    }


    /**
     * valueOf throws for a name with no enum constant, which becomes null here.
     */
    private fun tryGettingDefaults(adName: String): AdConfig? {
        return try {
            AdPlacement.valueOf(adName).defaultConfig
        } catch (e: Exception) {
            null
        }
    }

    fun fetchAdConfigFromRemote(ad: String): AdConfig? {
        adConfigs?.let {
            Log.d("fetchAdConfigFromRemote", "Using cached configurations")
            return adConfigs?.let {
                it.find { remoteAdData -> remoteAdData.adName == ad }
            } ?: tryGettingDefaults(ad)
        }

        // Falls back to the default value, or an empty string, when the key is not activated
        val configJson = FirebaseRemoteConfig.getInstance().getString("new_ads_release")

        return try {

            // The TypeToken subclass keeps the List<RemoteAdConfig> element type so Gson builds
            // typed objects.
            val remoteAdDataList: List<RemoteAdConfig> =
                Gson().fromJson(configJson, RemoteAdConfigListType().type)
            Log.e("MonetizationPlanTag", "fetchAdConfigFromRemote:$remoteAdDataList")
            val remoteAdData = remoteAdDataList.find { it.adName == ad }

            // Each nullable remote field overrides the current value only when present; if no
            // entry matches, this instance stays unchanged.
            remoteAdData?.let {
                this.adName = it.adName ?: this.adName
                this.adId = it.adId ?: this.adId
                this.isAdShow = it.isAdShow ?: this.isAdShow

                this.adType = it.adType ?: this.adType
                this.adDesign = it.adDesign ?: this.adDesign

                this.isShowLoadingBeforeAd = it.isShowLoadingBeforeAd ?: this.isShowLoadingBeforeAd
                this.beforeAdLoadingTimeInMs =
                    it.beforeAdLoadingTimeInMs ?: this.beforeAdLoadingTimeInMs
                this.isAdLoadAgain = it.isAdLoadAgain ?: this.isAdLoadAgain

                // adType was already replaced from remote above, so the remote type decides which
                // of these branches applies.
                if (this.adType == 1) {
                    this.adSize = it.adSize ?: this.adSize
                }

                if (this.adType == 2) {
                    this.nativeLayout = it.nativeLayout ?: this.nativeLayout
                    // 0, 1 and 2 select small, medium and large layouts, with adDesign 0 picking
                    // the old variants; for example, nativeLayout 1 with adDesign 3 gives
                    // ad_medium_no_media, and other values keep the current layout.
                    when (this.nativeLayout) {
                        0 -> this.nativeAdLayout =
                            if (this.adDesign == 0) R.layout.old_small_native else R.layout.native_add_banner_view

                        1 -> this.nativeAdLayout =
                            if (this.adDesign == 0) R.layout.old_medium_ad else R.layout.ad_medium_no_media

                        2 -> this.nativeAdLayout =
                            if (this.adDesign == 0) R.layout.old_large_ad else R.layout.ad_unified_native
                    }
                }

                this.userType = it.userType
                this.adPosition = it.adPosition

                this.adCount = it.adCount

            }

            // The result comes from the shared cache or placement defaults, not from the fields
            // merged above.
            adConfigs?.let {
                it.find { cachedConfig -> cachedConfig.adName == ad }
            } ?: tryGettingDefaults(ad)
        } catch (e: Exception) {
            // Any parse or lookup failure is logged and falls back to placement defaults.
            e.message?.let { AdLogger.i(it, "-->") }
            tryGettingDefaults(ad)
        }
    }
}
