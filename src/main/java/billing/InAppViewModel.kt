/*
 * Gives the UI billing state and turns a product's stored details and offers into a single
 * InAppCompleteRequiredDetail for display. observeOffersBySku maps each database emission to a
 * coroutine that loads the product's offers, builds the detail and remembers which product id it
 * came from. purchase looks that id up again, so it acts only on details this view model has
 * emitted. The other methods pass straight through to BillingRepository.
 */
package billing

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.fast.billingclientkoin.billing.model.InAppCompleteRequiredDetail
import com.fast.billingclientkoin.database.entities.InAppOffers
import com.fast.billingclientkoin.database.entities.SkuDetail
import repository.BillingRepository

class InAppViewModel constructor(val billingRepository: BillingRepository) : ViewModel() {
    val repository get() = billingRepository

    /** The plan behind each detail handed out, so purchase(activity, detail) knows what to buy. */
    private val skuOfDetail = mutableMapOf<InAppCompleteRequiredDetail, String>()

    fun observeOffersBySku(sku: String): LiveData<InAppCompleteRequiredDetail> =
        billingRepository.observeOffersBySku(sku).switchMap { details ->
            liveData {
                // An empty emission produces no value, so observers keep the previous detail.
                val skuDetail = details.firstOrNull() ?: return@liveData
                val detail = buildCompleteRequiredDetail(skuDetail, loadOffersBySku(sku))
                // Entries are added on every emission and never removed.
                skuOfDetail[detail] = sku
                emit(detail)
            }
        }

    fun purchase(activity: Activity, detail: InAppCompleteRequiredDetail) {
        // A detail that was never emitted here is ignored, and no purchase flow starts.
        skuOfDetail[detail]?.let { billingRepository.purchase(activity, it) }
    }

    fun isProductPurchased() = billingRepository.isProductPurchased()

    /** The latest billing event (purchase, error). */
    val productInfo get() = billingRepository.flow.value

    suspend fun loadOffersBySku(sku: String?): MutableList<InAppOffers> =
        billingRepository.loadOffersBySku(sku)

    fun isBillingReady() = billingRepository.isBillingReady()

    fun isPremium() = billingRepository.isPremium

    companion object {
        /**
         * Offers are read by position. With one offer, only the plain price is filled. With two,
         * the first is the introductory phase and the second is the base price. With three or
         * more, the first is the trial, the second the discounted price and the third the base
         * price; any further offers are ignored. An empty list returns the defaults.
         */
        fun buildCompleteRequiredDetail(
            skuDetails: SkuDetail,
            offers: List<InAppOffers>
        ): InAppCompleteRequiredDetail {
            val data = InAppCompleteRequiredDetail()

            when {
                offers.size == 1 -> {

                    data.isFreeTrailAvailable = false
                    data.isOfferAvailable = false
                    val offers_live = offers[0]
                    data.actualAmount = offers_live.convertedBillingAmount
                    data.currency = offers_live.priceCurrencyCode

                    return data
                }
                offers.size == 2 -> {

                    val offers_live = offers[0]
                    val offers_dead = offers[1]

                    // With two offers, a trial is reported only when the product records a trial
                    // period.
                    if (skuDetails.haveTrialPeriod) {
                        data.isFreeTrailAvailable = true
                        data.readableDuration = offers_live.readableDurationDay

                    }

                    // A free first phase of zero micros is not shown as a discount. For example,
                    // offers of 0 and 4.99 with a trial give a trial, no offer, and an actual
                    // amount of 4.99.
                    if (offers_live.priceAmountMicros > 0L) {
                        data.isOfferAvailable = true
                        data.offerAmount = offers_live.convertedBillingAmount
                        data.offerFormatedAmount = offers_live.formattedPrice
                    }
                    data.currency = offers_dead.priceCurrencyCode
                    data.actualAmount = offers_dead.convertedBillingAmount

                    return data

                }
                // In this case the trial and offer flags are set without checking the product or
                // the prices.
                offers.size > 2 -> {

                    val offers_live = offers[0]
                    val offers_dead = offers[1]
                    val offers_actual = offers[2]

                    data.isFreeTrailAvailable = true
                    data.readableDuration = offers_live.readableDurationDay

                    data.isOfferAvailable = true
                    data.offerAmount = offers_dead.convertedBillingAmount

                    data.currency = offers_actual.priceCurrencyCode
                    data.actualAmount = offers_actual.convertedBillingAmount

                    return data
                }

                else -> return data
            }
        }

    }
}
