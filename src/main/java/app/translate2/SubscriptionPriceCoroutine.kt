/*
 * Fills the yearly plan row of SubscriptionActivity from a billing detail: it stores the detail on
 * the activity, sets its amount and formatted amount, builds the price line and shows the popular
 * tag once a monthly detail is also present. run touches views, so it belongs on the main thread.
 */
package app.translate2

import android.view.View
import com.fast.billingclientkoin.billing.model.InAppCompleteRequiredDetail
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.view.activity.SubscriptionActivity
import vd.Logger

class SubscriptionPriceCoroutine(
    val activity: SubscriptionActivity,
    val yearlyData: InAppCompleteRequiredDetail,
) {
    fun run() {
        val binding = activity.binding

        activity.yearlyDetail = yearlyData

        // An available offer decides the price whatever the trial state: amount becomes
        // offerAmount and the label offerFormatedAmount; without an offer both come from the
        // actual amount.
        val amount: String = when {
            yearlyData.isOfferAvailable && !yearlyData.isFreeTrailAvailable -> {
                yearlyData.apply { amount = offerAmount }.offerFormatedAmount
            }

            yearlyData.isOfferAvailable && yearlyData.isFreeTrailAvailable -> {
                yearlyData.apply { amount = offerAmount }.offerFormatedAmount
            }

            !yearlyData.isOfferAvailable && !yearlyData.isFreeTrailAvailable -> {
                yearlyData.apply { amount = actualAmount }.formatedActualAmount
            }

            else -> {
                yearlyData.apply { amount = actualAmount }.formatedActualAmount
            }
        }

        yearlyData.formatedAmount = amount

        val planTitle = if (yearlyData.isFreeTrailAvailable) {
            activity.getString(R.string.yearly_text)
        } else {
            activity.getString(R.string.yearly_text)
        }

        Logger.log(
            "SubscriptionScreen onViewBindingCreated: yearly -> isFreeTrailAvailable: " +
                    "${yearlyData.isFreeTrailAvailable} setYearlyRecord Price:$planTitle and offerAmount:${yearlyData.offerFormatedAmount}"
        )

        // Uses the raw amount, not the formatted one: a trial gives "<duration> Days Free Trial -
        // then <currency> <amount> ", otherwise "<currency> <amount>/<yearly text> ".
        val finalAmount = if (yearlyData.isFreeTrailAvailable) {
            "${yearlyData.readableDuration} Days Free Trial - then ${yearlyData.currency} ${yearlyData.amount} "
        } else {
            "${yearlyData.currency} ${yearlyData.amount}/" + activity.getString(R.string.yearly_text) + " "
        }

        Logger.log(
            "SubscriptionScreen onViewBindingCreated: setYearlyRecord finalAmount:$finalAmount"
        )

        binding.yearlyRadioButton.text = planTitle
        binding.yearlyDetailedTxt.apply {
            text = finalAmount
            visibility = View.VISIBLE
        }

        // Skipped while monthlyDetail is null.
        activity.monthlyDetail?.let {
            activity.showPopularTag(yearlyData, it)
        }
    }
}
