/*
 * Announces a completed purchase on the manager's purchase flow, logs the purchase, then passes it
 * to handlePurchase with false as the first argument.
 */
package billing

import android.util.Log
import com.android.billingclient.api.Purchase
import com.fast.billingclientkoin.billing.enums.BillingState
import com.fast.billingclientkoin.billing.model.BillingModel
import data.BillingEvent

suspend fun acknowledgeContinuation(manager: BillingManager, purchase: Purchase) {
    manager.apply {
        purchaseFlow.emit(BillingEvent(BillingModel(BillingState.ProductPurchased, null)))
        Log.d("Billing-> Client", purchase.toString())
        handlePurchase(false, purchase)
    }
}
