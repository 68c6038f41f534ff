/*
 * Flattens a Play Billing ProductDetails into mutable fields. The secondary constructor calls
 * init, which stores the whole object as Gson JSON, copies the id, description, title and product
 * type, and sets the subscription flag from that type.
 */
package com.fast.billingclientkoin.database.entities

import androidx.annotation.Keep

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

import com.google.gson.Gson

@Keep
class SkuDetail {

    var sku = ""
    var type = ""
    var description: String? = null
    var title: String? = null
    var isSubscription = false
    var canPurchase = true
    var originalJson = ""
    var productId = ""
    var offerTag: String = ""
    var offerToken: String = ""
    var haveTrialPeriod = false


    constructor() {}
    constructor(skuDetail: ProductDetails, type: String) {
        init(skuDetail)
    }

    fun init(skuDetail: ProductDetails) {
        originalJson = Gson().toJson(skuDetail)
        sku = skuDetail.productId
        productId = sku
        description = skuDetail.description
        title = skuDetail.title
        type = skuDetail.productType
        // True only when the product type equals BillingClient.ProductType.SUBS, so in-app
        // products leave it false.
        isSubscription = type == BillingClient.ProductType.SUBS
    }
}
