/*
 * Holds the settings for one ad as a mutable data class. Fields not given stay null, counts, user
 * type, position and flags start at zero or false, and the loading and native layouts start as app
 * layout resources.
 */
package com.hm.admanagerx

import androidx.annotation.Keep
import com.google.android.gms.ads.AdSize
import dorrilor.livelocations.streetview.livcams.R

@Keep
data class RemoteAdConfig(
    var adName: String? = null,
    var isAdShow: Boolean? = null,
    var adId: String? = null,
    var adType: Int? = null,
    var adDesign: Int? = null,
    var isShowLoadingBeforeAd: Boolean? = null,
    var beforeAdLoadingTimeInMs: Long? = null,
    var isAdLoadAgain: Boolean? = null,
    var adSize: Int? = null,
    var nativeLayout: Int? = null,
    var fullScreenAdCount: Long = 0,
    var fullScreenAdLoadOnCount: Long = 0,
    var fullScreenAdSessionCount: Long = 0,
    var userType: Int = 0,
    var adPosition: Int = 0,
    var fullScreenAdLoadingLayout: Int = R.layout.ad_loading_view,
    var nativeAdLayout: Int = R.layout.native_add_banner_view,
    var bannerAdSize: AdSize? = null,
    var bannerAdLoadingLayout: Int = R.layout.banner_ad_loading_view,
    var isAppOpenAdAppLevel: Boolean = false,
    var adCount: Int = 0


)
