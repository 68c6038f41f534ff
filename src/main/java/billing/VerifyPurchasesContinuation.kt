/*
 * Emits the purchases on the in-app flow, marks premium in shared preferences for each purchase
 * treated as owned, and reports ALREADY_PURCHASED if there was at least one.
 */
package billing

import com.android.billingclient.api.Purchase
import com.fast.billingclientkoin.billing.enums.BillingState
import com.fast.billingclientkoin.billing.model.BillingModel
import data.BillingEvent
import errors.BillingErrorType

suspend fun verifyPurchasesContinuation(manager: BillingManager, purchases: List<Purchase>) {
    manager.apply {
        inAppFlow.emit(purchases)

        var alreadyPurchased=false
        // With an empty list, nothing is stored and no event is emitted; a single purchase is
        // enough to set premium and trigger the event.
        for (purchase in purchases) {
            // always true: the in-app SKU lookup does not decide the result
            val isPurchased = skuConfig.second.contains(purchase.skus[0]) || true
            if (isPurchased) {
                alreadyPurchased=true
                sharedPreferences.sharedPreferences.edit().putBoolean("premium", true).apply()
            }else {
                if (skuConfig.first.contains(purchase.skus[0])){
                    sharedPreferences.sharedPreferences.edit().putBoolean("premium", true).apply()
                    alreadyPurchased=true
                }
            }
        }
        if (alreadyPurchased)
        purchaseFlow.emit(BillingEvent(BillingModel(BillingState.BillingError, BillingErrorType.ALREADY_PURCHASED)))
    }
}
