/*
 * Sets up the Firebase Remote Config singleton and returns it without fetching any values. The
 * settings and the defaults are both applied asynchronously, and the method does not wait for
 * either to finish.
 */
package com.example.librarieshub.utils

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson

object RemoteConfigUtil {
    fun initializeConfigs(): FirebaseRemoteConfig {
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        // A fetch made within 3600 seconds (one hour) of the last one is served from the cache
        // instead of the server.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)

        // All ad flags are stored as one JSON string under a single key, not one key per flag.
        val gson = Gson()
        val defaultAdsConfigObj = RemoteAdValues()
        defaultAdsConfigObj?.let {
            mFirebaseRemoteConfig.setDefaultsAsync(mapOf("live_earthmap_vc30" to gson.toJson(it)))
        }

        return mFirebaseRemoteConfig
    }
}
