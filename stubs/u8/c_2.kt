// Stands in for Firebase's AnalyticsConnector (not on Maven Central) under the shrinker's name, as
// the Crashlytics part merged into app.ads2.AdInterstitialHandler names it: a(origin, name, params)
// logs an analytics event.
package u8

import android.os.Bundle

interface c_2 {
    fun a(origin: String, name: String, params: Bundle?)
}
