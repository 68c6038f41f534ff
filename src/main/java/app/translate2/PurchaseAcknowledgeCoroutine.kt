/*
 * Finishes a completed purchase. It stores the premium flag, waits 200 ms, then restarts at
 * MainActivity and closes the subscription screen.
 */
package app.translate2

import android.content.Intent
import android.util.Log
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import dorrilor.livelocations.streetview.livcams.view.activity.MainActivity
import dorrilor.livelocations.streetview.livcams.view.activity.SubscriptionActivity

class PurchaseAcknowledgeCoroutine(
    private val activity: SubscriptionActivity,
    private val jobRef: Ref.ObjectRef<Job?>
) {
    suspend fun run() {
        Log.d("PurchaseAcknowledged::", "ProductPurchased ${activity.getBillingManager().productInfo}")
        activity.premiumPreferences.setPremium(true)
        delay(200L)
        val intent = Intent(activity, MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK drops the existing back stack, so back from MainActivity does
        // not return here.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
        activity.finish()
        // Cancels the job the caller shared and clears the reference.
        jobRef.element?.cancel()
        jobRef.element = null
    }
}
