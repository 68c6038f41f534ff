/*
 * Binds the subscription offer screen: close button, monthly and yearly package cards with
 * selection marks, headings and prices, a radio button, detail text, continue button and the
 * privacy and terms links. Most views are declared non-null and must exist in the layout.
 * popularTag and btnContinue are nullable, so a layout without them still binds. inflate and bind
 * share one construction path.
 */
package dorrilor.livelocations.streetview.livcams.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import dorrilor.livelocations.streetview.livcams.R

// View binding of subscription_new_updated (the paywall)
class SubscriptionNewUpdatedBinding(val root: LinearLayout) {
    val imgClose: ImageView = root.findViewById(R.id.imgClose)
    val packageMonthly: LinearLayout = root.findViewById(R.id.packageMonthly)
    val packageYearly: LinearLayout = root.findViewById(R.id.packageYearly)
    val selectImg1: ImageView = root.findViewById(R.id.selectImg1)
    val selectImg2: ImageView = root.findViewById(R.id.selectImg2)
    val monthlyHeadingTv: TextView = root.findViewById(R.id.monthlyHeadingTv)
    val monthlyPriceTv: TextView = root.findViewById(R.id.monthlyPriceTv)
    val yearlyHeadingTv: TextView = root.findViewById(R.id.yearlyHeadingTv)
    val yearlyPriceTv: TextView = root.findViewById(R.id.yearlyPriceTv)
    /**
     * Nullable: if the layout has no view with this id, the property is null instead of throwing,
     * so callers need safe calls.
     */
    val popularTag: TextView? = root.findViewById(R.id.popularTag)
    val monthlyText: TextView = root.findViewById(R.id.monthlyText)
    val priceText: TextView = root.findViewById(R.id.priceText)
    val yearlyRadioButton: RadioButton = root.findViewById(R.id.yearlyRadioButton)
    val yearlyDetailedTxt: TextView = root.findViewById(R.id.yearlyDetailedTxt)
    val details: TextView = root.findViewById(R.id.details)
    /**
     * Nullable for the same reason as popularTag; any click wiring on it must use a safe call.
     */
    val btnContinue: TextView? = root.findViewById(R.id.btnContinue)
    val privacy: TextView = root.findViewById(R.id.privacy)
    val terms: TextView = root.findViewById(R.id.terms)

    companion object {
        // Delegates to bind, so an inflated layout and one inflated elsewhere go through the same
        // cast and lookups.
        fun inflate(inflater: LayoutInflater): SubscriptionNewUpdatedBinding =
            bind(inflater.inflate(R.layout.subscription_new_updated, null, false))

        // The view must be the screen's root LinearLayout, or the cast throws ClassCastException.
        fun bind(view: View): SubscriptionNewUpdatedBinding = SubscriptionNewUpdatedBinding(view as LinearLayout)
    }
}
