// Stands in for Firebase Crashlytics' internal analytics event logger, named only by the library
// part the shrinker merged into app.ads2.AdInterstitialHandler: A(params) logs the app-exception
// event (_ae) through the analytics connector it holds.
package k7

import android.os.Bundle

interface a_2 {
    fun A(bundle: Bundle?)
}
