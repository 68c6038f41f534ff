/*
 * Maps a failed billing result to an error type and emits it on the manager's purchase flow with
 * the BillingError state.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.fast.billingclientkoin.billing.enums.BillingState
import com.fast.billingclientkoin.billing.model.BillingModel
import data.BillingEvent
import errors.BillingErrorType
import vd.z_2

 suspend fun billingErrorContinuation(manager: BillingManager, billingResult: BillingResult, list: MutableList<Purchase>?) {
    val billingState = BillingState.BillingError
    // Only the mapping and its log run under the manager's lock; the emit below stays outside,
    // since a suspending call is not allowed inside synchronized.
    val errorType = synchronized(manager) {
        val errorType = when (billingResult.responseCode) {
            // Both service codes count as no internet; for example, SERVICE_UNAVAILABLE yields
            // INTERNET_NOT_AVAILABLE.
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> BillingErrorType.INTERNET_NOT_AVAILABLE
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> BillingErrorType.INFORMATION_UNAVAILABLE
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // owned purchases get no further handling here
                list?.forEach { }

                BillingErrorType.ALREADY_PURCHASED
            }
            // After ITEM_NOT_OWNED, any other response code, such as ERROR or DEVELOPER_ERROR,
            // falls through to USER_CANCEL.
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> BillingErrorType.ITEM_NOT_OWNED
            else -> BillingErrorType.USER_CANCEL
        }
        z_2.s("Billing " + manager.tag + " extractErrorOfBilling ${errorType.description}")
        errorType
    }

    val billingModel = BillingModel(billingState, errorType)
    manager.purchaseFlow.emit(BillingEvent(billingModel))
}
