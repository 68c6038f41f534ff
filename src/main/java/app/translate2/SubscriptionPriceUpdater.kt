/*
 * Fills in the monthly plan's price on the subscription screen from a complete price detail. It
 * stores the detail as the activity's monthlyDetail, picks the offer amount or the actual amount,
 * and writes the label and price texts. It shows the popular tag only when the yearly detail is
 * already present.
 */
package app.translate2

import com.fast.billingclientkoin.billing.model.InAppCompleteRequiredDetail
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.view.activity.SubscriptionActivity
import vd.Logger

class SubscriptionPriceUpdater(private val activity: SubscriptionActivity, private val detail: InAppCompleteRequiredDetail) {
    suspend fun update() {
        val c = activity.binding
        activity.monthlyDetail = detail
        // The offer flag alone decides the price: with an offer, amount and formatedAmount take
        // the offer values, otherwise the actual values; the free-trial flag does not change them.
        val formatedActualAmount = when {
            (!detail.isOfferAvailable && !detail.isFreeTrailAvailable) -> {
                detail.amount = detail.actualAmount
                detail.formatedActualAmount
            }
            (!detail.isOfferAvailable && detail.isFreeTrailAvailable) -> {
                detail.amount = detail.actualAmount
                detail.formatedActualAmount
            }
            (detail.isOfferAvailable && !detail.isFreeTrailAvailable) -> {
                detail.amount = detail.offerAmount
                detail.offerFormatedAmount
            }
            (detail.isOfferAvailable && detail.isFreeTrailAvailable) -> {
                detail.amount = detail.offerAmount
                detail.offerFormatedAmount
            }
            else -> {
                detail.amount = detail.actualAmount
                detail.formatedActualAmount
            }
        }
        detail.formatedAmount = formatedActualAmount
        val str6 = if (detail.isFreeTrailAvailable) {
            activity.getString(R.string.monthly_text)
        } else {
            activity.getString(R.string.monthly_text)
        }
        var setMonthlyRecord = str6
        val infoText = "SubscriptionScreen onViewBindingCreated: monthly-> isFreeTrailAvailable: ${detail.isFreeTrailAvailable} setMonthlyRecord Price:$str6 and offerAmount:${detail.offerFormatedAmount}"
        Logger.log(infoText)
        // For example, a trial with readableDuration 7, currency USD and amount 4.99 reads "7 Days
        // Free Trial - then USD 4.99"; without a trial the text reads "USD 4.99/" followed by the
        // monthly_text string.
        var str4 = if (detail.isFreeTrailAvailable) {
            "${detail.readableDuration} Days Free Trial - then ${detail.currency} ${detail.amount}"
        } else {
            "${detail.currency} ${detail.amount}/${activity.getString(R.string.monthly_text)}"
        }
        var finalAmount = str4
        Logger.log("SubscriptionScreen onViewBindingCreated: setMonthlyRecord finalAmount:$finalAmount")
        c.monthlyText.setText(setMonthlyRecord)
        var priceText = c.priceText
        priceText.setText(finalAmount)
        priceText.setVisibility(0)
        val yearlyDetail = activity.yearlyDetail
        // The popular tag is shown only if the yearly detail was loaded first; while it is still
        // null, the two plans are not compared here.
        if (yearlyDetail != null) {
            activity.showPopularTag(yearlyDetail, detail)
        }
    }
}
