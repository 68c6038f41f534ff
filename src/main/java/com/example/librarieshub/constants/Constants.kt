package com.example.librarieshub.constants

import android.widget.ImageView

import com.bumptech.glide.Glide

// Settings: a run points them elsewhere (e.g. the places stand-in on 127.0.0.1) with -Dcams.base.url / -Dplaces.base.url.
var baseUrl: String = System.getProperty("cams.base.url", "http://cams-api.example")
var baseUrlFamousPlaces: String = System.getProperty("places.base.url", "http://places-api.example")

val KEY_PURCHASE = "remove_ads"
val KEY_IS_REFERRER_INSERTED = "is_referrer_inserted"

val KEY_REFERRAL_DIALOG_TIME = "referral_dialog_time"
val KEY_REMOVE_ADS_DIALOG_TIME = "remove_ads_dialog_time"
val KEY_REMOVE_ADS_BY_REFERRAL = "remove_ads_by_refferals"
val KEY_REFERRER = "user_id"

var RC_SEARCH_LOCATION = 1000

var lat = "lat"
var lng = "lng"

fun ImageView.loadImage(url: String?) {
    // Glide is bound to the view, so the request follows the hosting screen's lifetime and is
    // cancelled when that screen is destroyed.
    Glide.with(this).load(url).into(this)
}
