package app.translate2

import billing.InAppViewModel
import com.fast.billingclientkoin.database.entities.SkuDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import dorrilor.livelocations.streetview.livcams.view.activity.SubscriptionActivity

/**
 * Offer loading and detail building run on the caller's dispatcher. Only the tag update switches
 * to Main, and it is skipped when detail is null.
 */
suspend fun SubscriptionActivity.purchaseSku(skuId: String, details: SkuDetail) {
    // Load offers for the given SKU
    val offers = getBillingManager().loadOffersBySku(skuId)

    // Build InAppCompleteRequiredDetail
    val detail = InAppViewModel.buildCompleteRequiredDetail(details, offers)

    // Show popular tag, ensuring it's on the Main thread
    withContext(Dispatchers.Main) {
        detail?.let { SubscriptionPriceCoroutine(this@purchaseSku, it).run() }
    }
}
