/*
 * Reacts to the billing client's connection setup. On success it clears the manager's purchase
 * cache and both readiness flags, starts the subscription and in-app purchase queries, whose
 * listeners share that state, and requests product details for both types. On failure it only logs
 * the debug message, and a disconnect is only logged.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryPurchasesParams
import vd.z_2

class BillingConnectionListener(private val manager: BillingManager) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        z_2.s("Billing " + manager.tag + " startBillingConnection")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            manager.apply {
                // The reset has to come before the queries start, because their listeners append
                // to purchases and set these flags; otherwise results from an earlier connection
                // would mix in.
                purchases.clear()
                purchasesChecked = false
                productsLoaded = false

                billingClient?.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                    PurchaseQueryListener(manager, 0)
                )

                billingClient?.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                    PurchaseQueryListener(manager, 1)
                )

                z_2.s("Billing " + manager.tag + " Billing Response OK")

                queryProductDetails(BillingClient.ProductType.SUBS)
                queryProductDetails(BillingClient.ProductType.INAPP)
            }
        } else {
            z_2.s("Billing " + billingResult.debugMessage)
        }
    }

    override fun onBillingServiceDisconnected() {
        z_2.s("Billing " + manager.tag + " onBillingServiceDisconnected")
    }

}
