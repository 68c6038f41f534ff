/*
 * Holds the product id lists and the table writes behind purchases: the flags that say which
 * products can still be bought, the restore of premium from owned purchases, and the storage of
 * fetched product details. Each ProductDetails becomes one SkuDetail and, for its first
 * subscription offer, one InAppOffers row per pricing phase, with the price in currency units and
 * the period in days.
 */
package billing

import app.billing.dao.InAppDao
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.fast.billingclientkoin.database.entities.InAppOffers
import com.fast.billingclientkoin.database.entities.SkuDetail
import java.util.regex.Pattern
import prefs.PreferencesStore

/** The product ids the paywall sells. */
val SUBSCRIPTION_SKUS: MutableList<String> = mutableListOf("monthly_subscription", "yearly_subscription")
val INAPP_SKUS: MutableList<String> = mutableListOf("lifetime_premium")

/** The billing tables' side of BillingManager's work. */
object DataBaseExtension {

    /** A bought product can no longer be bought; a pending one still can. */
    fun updatePurchaseState(dao: InAppDao, sku: String, isPending: Boolean) {
        dao.setCanPurchase(sku, isPending)
    }

    fun updatePurchaseState(dao: InAppDao, purchased: Boolean) {
        // With purchased true, every product's flag turns off; with false, every flag turns back
        // on.
        dao.setAllCanPurchase(!purchased)
    }

    suspend fun updatePurchasesNonPurchased(dao: InAppDao) {
        dao.setAllCanPurchase(true)
    }

    /** Restore: an owned product of this app makes the user premium again. */
    suspend fun handleQueryPurchase(
        client: BillingClient?,
        purchase: Purchase,
        subsSkus: List<String>,
        inAppSkus: List<String>,
        dao: InAppDao,
        store: PreferencesStore
    ) {
        // Only the purchase's first product id is checked against the two lists.
        val sku = purchase.skus[0]
        if (subsSkus.contains(sku) || inAppSkus.contains(sku)) {
            // Only ever set to true here; an id in neither list leaves both the flag and the table
            // unchanged.
            store.isPremium = true
            dao.setCanPurchase(sku, false)
        }
    }

    /** Stores each product with one row per pricing phase of its first offer. */
    suspend fun loadSkuDetails(
        list: List<ProductDetails>,
        dao: InAppDao,
        inAppSkus: MutableList<String>,
        subsSkus: MutableList<String>
    ) {
        for (productDetails in list) {
            val detail = SkuDetail(productDetails, productDetails.productType)
            val offers = arrayListOf<InAppOffers>()
            // In-app products carry no subscription offers, so they get a SkuDetail with an empty
            // offer list.
            productDetails.subscriptionOfferDetails?.firstOrNull()?.let { offer ->
                detail.offerToken = offer.offerToken
                offer.pricingPhases.pricingPhaseList.forEachIndexed { index, phase ->
                    if (phase.priceAmountMicros == 0L) detail.haveTrialPeriod = true
                    offers.add(InAppOffers().apply {
                        // Ids run by phase index, e.g. monthly_subscription_0 and
                        // monthly_subscription_1 for a two-phase offer.
                        offersId = productDetails.productId + "_" + index
                        offerToken = offer.offerToken
                        sku = productDetails.productId
                        billingPeriod = phase.billingPeriod
                        formattedPrice = phase.formattedPrice
                        priceCurrencyCode = phase.priceCurrencyCode
                        priceAmountMicros = phase.priceAmountMicros
                        billingCycleCount = phase.billingCycleCount
                        recurrenceMode = phase.recurrenceMode
                        // Uses the priceAmountMicros set a few lines up, so that assignment must
                        // come first: 4_990_000 micros gives 4.99.
                        convertedBillingAmount = priceAmountMicros.toDouble() / 1_000_000
                        readableDurationDay = days(billingPeriod)
                    })
                }
            }
            dao.saveDetail(detail, offers)
        }
    }

    /** "P1Y" is 365 days, "P2W3D" 17; months are not counted. */
    private fun days(period: String): Int {
        val m = Pattern.compile("^P((\\d*)Y)?((\\d*)W)?((\\d*)D)?").matcher(period)
        if (!m.find()) return 0
        // An empty digit run, as in "PY", counts as 0; so does "P1M", where only the P matches.
        fun group(i: Int) = m.group(i)?.toIntOrNull() ?: 0
        return group(2) * 365 + group(4) * 7 + group(6)
    }
}
