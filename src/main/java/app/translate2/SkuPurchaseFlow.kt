/*
 * Loads the offers for one SKU, merges them with its SkuDetail into a complete price detail, logs
 * it, and hands it to SubscriptionPriceUpdater on the main dispatcher.
 */
package app.translate2

import billing.InAppViewModel
import android.util.Log
import com.fast.billingclientkoin.database.entities.SkuDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import dorrilor.livelocations.streetview.livcams.view.activity.SubscriptionActivity

class SkuPurchaseFlow(private val activity: SubscriptionActivity, private val skuId: String, private val skuDetail: SkuDetail) {
    suspend fun purchase() {
        val offers = activity.getBillingManager().loadOffersBySku(skuId)
        val completeRequiredDetail = InAppViewModel.buildCompleteRequiredDetail(skuDetail, offers)
        val tag = "SubscriptionActivity::"
        val infoText = completeRequiredDetail.toString()
        Log.d(tag, infoText)
        // The price update writes to views, so it has to leave the IO dispatcher that
        // SkuSelectionHandler launches this on.
        withContext(Dispatchers.Main) {
            SubscriptionPriceUpdater(activity, completeRequiredDetail).update()
        }
    }
}
