/*
 * Holds remote configuration decoded from JSON: an integer status, an integer count and Boolean
 * switches keyed by names such as splash_interstitial, home_native and app_open, each with a
 * default.
 */
package dorrilor.livelocations.streetview.livcams.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

@Keep
data class RemoteConfigModel(
    @b_2("innapp_update_status") val innapp_update_status: Int = 0,
    @b_2("splash_interstitial") val splash_interstitial: Boolean = true,
    @b_2("home_native") val home_native: Boolean = true,
    @b_2("text_interstitial") val text_interstitial: Boolean = false,
    @b_2("text_back_interstitial") val text_back_interstitial: Boolean = false,
    @b_2("voice_interstitial") val voice_interstitial: Boolean = true,
    @b_2("cam_interstitial") val cam_interstitial: Boolean = true,
    @b_2("phrase_interstitial") val phrase_interstitial: Boolean = true,
    @b_2("dic_interstitial") val dic_interstitial: Boolean = true,
    @b_2("corrector_interstitial") val corrector_interstitial: Boolean = true,
    @b_2("word_interstitial") val word_interstitial: Boolean = true,
    @b_2("app_open") val app_open: Boolean = true,
    @b_2("camera_native") val camera_native: Boolean = true,
    @b_2("camera_capture_interstitial") val camera_capture_interstitial: Boolean = true,
    @b_2("Show_Ad_After_Count") val show_Ad_After_Count: Int = 0
)
