/*
 * Two outcomes a billing flow reports: an error or a completed purchase.
 */
package com.fast.billingclientkoin.billing.enums

enum class BillingState {
    BillingError,
    ProductPurchased
}
