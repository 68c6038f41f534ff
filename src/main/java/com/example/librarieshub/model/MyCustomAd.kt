/*
 * Ad content record that @Keep protects from shrinking, with every text field defaulting to an
 * empty string rather than null.
 */
package com.example.librarieshub.model

import androidx.annotation.Keep

@Keep
data class MyCustomAd(
    var lastAd: Boolean = false,
    var icon: String? = "",
    var media: String? = "",
    var title: String? = "",
    var price: String? = "",
    var bodyTitle: String? = "",
    var bodyDescription: String? = "",
    var adCallToAction: String? = "",
    var labelAdCallToAction: String? = "",
    var colorAdCallToAction: String? = ""
) {
    /**
     * Repeats the defaults, so an instance built without arguments has lastAd false and every
     * string empty.
     */
    constructor() : this(
        lastAd = false,
        icon = "",
        media = "",
        title = "",
        price = "",
        bodyTitle = "",
        bodyDescription = "",
        adCallToAction = "",
        labelAdCallToAction = "",
        colorAdCallToAction = ""
    )
}
