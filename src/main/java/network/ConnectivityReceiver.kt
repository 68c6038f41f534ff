package network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

// Runs onChange on every connectivity broadcast it receives (the filter gets its action from the
// registering screen)
class ConnectivityReceiver(private val onChange: () -> Unit) : BroadcastReceiver() {
    val intentFilter = IntentFilter()

    override fun onReceive(context: Context?, intent: Intent?) {
        onChange()
    }
}
