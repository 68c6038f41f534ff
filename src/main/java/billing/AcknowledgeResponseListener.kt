/*
 * Reacts to Play Billing's acknowledge result for one purchase: on success it passes the purchase
 * and manager to acknowledgeContinuation in an IO coroutine.
 */
package billing

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** An acknowledged purchase is reported and stored through acknowledgeContinuation. */
class AcknowledgeResponseListener(
    private val purchase: Purchase,
    private val manager: BillingManager
) : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        // Any other response code is dropped, with no retry.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // A fresh scope for each response, with no parent job, so nothing in this class
            // cancels the work.
            CoroutineScope(Dispatchers.IO).launch { acknowledgeContinuation(manager, purchase) }
        }
    }
}
