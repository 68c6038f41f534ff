// Stands in for InMobi SDK internals (the SDK is not served) named only by the library branch of
// ClickDispatcher (kind 0): N7.a(target, ad, view) hands a click on an ad view to its target.
package com.inmobi.media

import android.view.View

abstract class N7 {
    abstract fun onClick(ad: m7_2, view: View)

    companion object {
        @JvmStatic
        fun a(target: N7, ad: m7_2, view: View) {
            target.onClick(ad, view)
        }
    }
}

open class m7_2
