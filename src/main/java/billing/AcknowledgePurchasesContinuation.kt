/*
 * Emits the given purchases on the manager's in-app flow. It then sends an acknowledge request,
 * carrying the purchase token, for each purchase that is not yet acknowledged, and an
 * AcknowledgeResponseListener receives each result.
 */
package billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase

suspend fun acknowledgePurchasesContinuation(manager: BillingManager, purchases: MutableList<Purchase>) {
    manager.apply {
            inAppFlow.emit(purchases)
            purchases.forEach { purchase ->
                if (purchase != null)
                    if (purchase is Purchase) {
                        if (!purchase.isAcknowledged) {

                            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            val token = purchase.purchaseToken
                            acknowledgePurchaseParams.setPurchaseToken(token)
                            // If billingClient is null, no request is sent and the purchase stays
                            // unacknowledged for this pass.
                            billingClient?.acknowledgePurchase(
                                acknowledgePurchaseParams.build(),
                                AcknowledgeResponseListener(purchase, manager)
                            )
                        }
                    }
            }
        }
    }
