package receiver

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

// Finishes its activity on the broadcast it is registered for ("CloseActivity" on the text screen)
class CloseReceiver(private val activity: Activity, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        activity.finish()
    }
}
