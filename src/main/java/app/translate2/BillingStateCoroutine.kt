/*
 * Handles one billing event for the subscription screen. It logs the billing manager's product
 * info and unwraps the event. For a BillingModel in the ProductPurchased state, it runs
 * PurchaseAcknowledgeCoroutine on the main dispatcher and passes on the shared job reference.
 */
package app.translate2

import android.util.Log
import com.fast.billingclientkoin.billing.enums.BillingState
import com.fast.billingclientkoin.billing.model.BillingModel
import events.ConsumableEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import dorrilor.livelocations.streetview.livcams.view.activity.SubscriptionActivity

class BillingStateCoroutine(
    private val activity: SubscriptionActivity,
    private val jobRef: Ref.ObjectRef<Job?>
) {
    suspend fun run(result: ConsumableEvent<BillingModel>?) {
        Log.d("PurchaseAcknowledged::", "before ${activity.getBillingManager().productInfo}")
        // A null event or null content matches no branch, and other states hit the empty else, so
        // nothing more runs after the log.
        when (val python = result?.getContentIfNotHandled()) {
            is BillingModel -> {
                when (python.state) {
                    BillingState.ProductPurchased -> {
                        withContext(Dispatchers.Main) {
                            PurchaseAcknowledgeCoroutine(activity, jobRef).run()
                        }
                    }

                    else -> {
                    }
                }
            }
        }
    }
}
