package app.translate2

import android.net.NetworkInfo

// What CheckNetworkJob hands its callback on the main thread.
class NotifyNoNetwork(private val callback: (Boolean) -> Unit) {
    fun execute() = callback(false)
}

// An error answers like no network.
typealias NotifyNetworkError = NotifyNoNetwork

class NotifyNetworkResult(private val callback: (Boolean) -> Unit, private val hasInternet: Boolean) {
    fun execute() = callback(hasInternet)
}

// Before Android Q: ConnectivityCheck tells the callback whether the NetworkInfo is connected.
class NotifyLegacyNetwork(private val callback: (Boolean) -> Unit, private val info: NetworkInfo?) {
    fun execute() {
        ConnectivityCheck(callback, info, null).invokeSuspend(Unit)
    }
}
