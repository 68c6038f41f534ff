/*
 * Reports an already-purchased error on the manager's purchase flow, using the BillingError state
 * with the ALREADY_PURCHASED error type.
 */
package billing

import com.fast.billingclientkoin.billing.enums.BillingState
import com.fast.billingclientkoin.billing.model.BillingModel
import data.BillingEvent
import errors.BillingErrorType

suspend fun alreadyPurchasedContinuation(manager: BillingManager) {
    manager.apply {
            purchaseFlow.emit(BillingEvent(BillingModel(BillingState.BillingError , BillingErrorType.ALREADY_PURCHASED)))
    }
}
