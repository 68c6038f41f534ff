/*
 * Mutable price summary for an in-app product: flags for an offer and a free trial, offer, actual
 * and plain amounts each kept as both a number and a formatted string, a duration count and a
 * currency code that defaults to PKR.
 */
package com.fast.billingclientkoin.billing.model

import androidx.annotation.Keep

@Keep
data class InAppCompleteRequiredDetail(
    var isOfferAvailable: Boolean = false,
    var isFreeTrailAvailable: Boolean = false,
    var offerAmount: Double = 0.0,
    var offerFormatedAmount: String = "",
    var actualAmount: Double = 0.0,
    var formatedActualAmount: String = "",
    var amount: Double = 0.0,
    var formatedAmount: String = "",
    var readableDuration: Int = 0,
    var currency: String = "PKR"
) {
    /**
     * Lists every constructor property by name. Because this override replaces the data class's
     * generated toString, any new property must also be added here or it will not show up.
     */
    override fun toString(): String {
        return "InAppCompleteRequiredDetail(" +
                "isOfferAvailable=$isOfferAvailable, " +
                "isFreeTrailAvailable=$isFreeTrailAvailable, " +
                "offerAmount=$offerAmount, " +
                "offerFormatedAmount=$offerFormatedAmount, " +
                "actualAmount=$actualAmount, " +
                "formatedActualAmount=$formatedActualAmount, " +
                "amount=$amount, " +
                "formatedAmount=$formatedAmount, " +
                "readableDuration=$readableDuration, " +
                "currency=$currency)"
    }
}
