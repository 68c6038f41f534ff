/*
 * Receives the result of one purchase query and adds it to the manager's shared purchases list.
 * Each query sets its own flag and checks the other's. Whichever listener finishes second sees
 * both flags set, so handleQueryPurchases runs with the combined subscription and in-app list.
 */
package billing

import android.util.Log
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.google.gson.Gson
import vd.z_2

class PurchaseQueryListener(
    private val manager: BillingManager,
    private val queryType: Int
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(billingResult: BillingResult, list: MutableList<Purchase>) {
        // 0 answers the subscription query, any other value the in-app query
        when (queryType) {
            0 -> {
                manager.apply {
                    // The billingResult is not checked before adding, so a failed query still sets
                    // its flag and counts as finished.
                    purchases.addAll(list)
                    z_2.s(
                        "Billing " + "BillingClient SUBS queryPurchasesAsync InappResponse:$productsLoaded" +
                                "  and ProductList:${Gson().toJson(purchases)}"
                    )

                    Log.d("Billing", "Billing " + "BillingClient SUBS queryPurchasesAsync InappResponse:$productsLoaded" +
                            "  and ProductList:${Gson().toJson(purchases)}")
                    purchasesChecked = true
                    if (productsLoaded)
                        // A copy is passed, so later additions to purchases do not change the list
                        // being handled.
                        handleQueryPurchases(billingResult, ArrayList(purchases))
                }
            }
            else -> {
                manager.apply {
                    purchases.addAll(list )
                    z_2.s(
                        "Billing " + "BillingClient IN_APP queryPurchasesAsync InSubscriptionResponse:$purchasesChecked " +
                                " and ProductList:${Gson().toJson(purchases)}"
                    )
                    productsLoaded = true
                    if (purchasesChecked)
                        handleQueryPurchases(billingResult, ArrayList(purchases))
                }
            }
        }
    }

}
