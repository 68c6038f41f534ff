/*
 * Holds one on/off flag for each screen's interstitial or native ad, all true by default; the
 * whole object becomes the JSON default for remote config.
 */
package com.example.librarieshub.utils

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from renaming the fields, so the JSON keys Gson writes match the
 * property names.
 */
@Keep
data class RemoteAdValues(
    val splashCloseInterstitial: Boolean = true,
    val famousPlacesInterstitial: Boolean = true,
    val locationTrackerInterstitial: Boolean = true,
    val compassInterstitial: Boolean = true,
    val liveCamInterstitial: Boolean = true,
    val homeNative: Boolean = true,
    val compassNative: Boolean = true,
    val locationTrackerNative: Boolean = true,
    val addressFinderNative: Boolean = true,
    val famousPlacesNative: Boolean = true,
    val routeFinderNative: Boolean = true,
    val liveCamNative: Boolean = true
)
