package dorrilor.livelocations.streetview.livcams.view.activity

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** Runs the main looper (and lets background work finish) until condition holds. */
fun waitUntil(what: String, condition: () -> Boolean) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        Thread.sleep(50)
    }
    throw AssertionError("timed out waiting for $what")
}

/** Gives the device a Wi-Fi connection (online) or a network with no transport (offline), as ads.isNetworkConnected checks it. */
fun goOnline(online: Boolean = true) {
    val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val caps = ShadowNetworkCapabilities.newInstance()
    if (online) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}
