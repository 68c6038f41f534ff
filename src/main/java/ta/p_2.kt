package ta

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

/** Subscribes to topic (mode 1) or unsubscribes from it (mode 0) once messaging is ready. */
class p_2(private val topic: String, private val mode: Int) : SuccessContinuation<FirebaseMessaging, Void> {
    override fun then(messaging: FirebaseMessaging): Task<Void> {
        return if (mode == 1) messaging.subscribeToTopic(topic) else messaging.unsubscribeFromTopic(topic)
    }
}
