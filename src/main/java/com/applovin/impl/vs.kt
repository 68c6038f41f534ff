package com.applovin.impl

import android.content.Context
import android.util.Log
import app.ads.logAnalyticsEvent

/**
 * The app's log helpers that the shrinker moved under this name (no AppLovin API): s logs the
 * joined parts under a tag, r sends them as an analytics event.
 */
object vs {
    @JvmStatic
    fun s(a: Any?, b: Any?, c: Any?, d: Any?, tag: String) {
        Log.d(tag, "$a$b$c$d")
    }

    @JvmStatic
    fun r(a: Any?, b: Any?, c: Any?, d: Any?, context: Context) {
        logAnalyticsEvent(context, "$a$b$c$d")
    }
}
