/*
 * Mutable holder for one product offer's pricing: identifiers, offer token, formatted and micros
 * price, currency, billing period and recurrence counts.
 */
package com.fast.billingclientkoin.database.entities

import androidx.annotation.Keep

@Keep
class InAppOffers {
    var sku = ""
    var offersId = ""
    var readableDurationDay = 0 // days
    var formattedPrice = ""
    var billingPeriod = ""
    var offerToken = ""
    var priceAmountMicros: Long = 0
    var priceCurrencyCode = ""
    var convertedBillingAmount: Double = 0.0
    var recurrenceMode = 0
    var billingCycleCount = 0
}
