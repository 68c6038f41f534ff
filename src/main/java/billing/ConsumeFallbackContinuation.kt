/*
 * Hands the purchase to handlePurchase with true as the first argument, then logs it.
 */
package billing

import android.util.Log
import com.android.billingclient.api.Purchase

suspend fun consumeFallbackContinuation(manager: BillingManager, purchase: Purchase) {
    manager.apply {
        handlePurchase(true, purchase)
        Log.d("Billing-> Client else", purchase.toString())
    }
}
