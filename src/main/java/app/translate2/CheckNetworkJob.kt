/*
 * Checks connectivity and reports the outcome through callback, always by launching a Notify
 * object on Dispatchers.Main in the given scope. From API 29 on, it reads the active network's
 * capabilities and accepts cellular, Wi-Fi or Ethernet transport. It then runs one ping as a shell
 * process and passes whether that process exited with 0. No capabilities or another transport goes
 * to NotifyNoNetwork, and any exception goes to NotifyNetworkError. Below API 29, no ping runs and
 * the active NetworkInfo, possibly null, is handed to NotifyLegacyNetwork.
 */
package app.translate2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CheckNetworkJob(
    private val context: i.k_2,
    private val callback: (Boolean) -> Unit
) {

    fun execute(scope: CoroutineScope) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                val network: Network? = cm.getActiveNetwork()
                val capabilities: NetworkCapabilities? = cm.getNetworkCapabilities(network)
                if (capabilities != null) {
                    // Transports are tested in the order cellular, Wi-Fi, Ethernet, and only the
                    // first match is logged; a network with none of the three counts as no
                    // network.
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                    } else {
                        // No supported transport counts as no network
                        scope.launch(Dispatchers.Main) {
                            NotifyNoNetwork(callback).execute()
                        }
                        // Returning here skips the ping, so the callback is reached through one
                        // Notify object only.
                        return
                    }
                    val start: Long = System.currentTimeMillis()
                    // The host comes from the system property ping.host, with a built-in default;
                    // -c 1 sends a single packet.
                    val command = "ping -c 1 " + System.getProperty("ping.host", "google.com")
                    // waitFor blocks the calling thread until ping exits; exit code 0 gives true
                    // and any other code gives false, while a failure of exec itself lands in the
                    // catch below.
                    val hasInternet = (Runtime.getRuntime().exec(command).waitFor() == 0)
                    // The logged time covers process start-up as well as the round trip.
                    Log.d("checknetwork", "pingtime: " + (System.currentTimeMillis() - start))
                    scope.launch(Dispatchers.Main) {
                        NotifyNetworkResult(callback, hasInternet).execute()
                    }
                } else {
                    scope.launch(Dispatchers.Main) {
                        NotifyNoNetwork(callback).execute()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                scope.launch(Dispatchers.Main) {
                    NotifyNetworkError(callback).execute()
                }
            }
        } else {
            val activeNetwork: NetworkInfo? = cm.getActiveNetworkInfo()
            scope.launch(Dispatchers.Main) {
                NotifyLegacyNetwork(callback, activeNetwork).execute()
            }
        }

    }
}
