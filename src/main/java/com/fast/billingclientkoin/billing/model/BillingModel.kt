/*
 * Holds a billing state together with a nullable billing error type, as one immutable value.
 */
package com.fast.billingclientkoin.billing.model

import androidx.annotation.Keep

import com.fast.billingclientkoin.billing.enums.BillingState

import errors.BillingErrorType

@Keep
data class BillingModel(
    val state: BillingState,
    val errorType: BillingErrorType?
)
