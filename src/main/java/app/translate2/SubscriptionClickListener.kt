/*
 * Drives the buttons on SubscriptionActivity through one listener class, with the action number
 * chosen when each listener is built. Close decides the next screen from the activity's
 * isLanguage, isSplash and isFromTextTranslation flags, MainActivity's foreground flag and ad
 * readiness. The plan buttons update the activity's selection, which the purchase branch later
 * reads to choose the monthly or yearly name. Other actions show a details sheet or open the
 * policy pages.
 */
package app.translate2

import android.content.Intent
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import ads.openUrl
import com.google.android.material.bottomsheet.BottomSheetDialog
import html.HtmlUtils
import dorrilor.livelocations.streetview.livcams.repo.AppRepo
import org.koin.core.context.GlobalContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.view.activity.AppLanguageActivity
import dorrilor.livelocations.streetview.livcams.view.activity.MainActivity
import dorrilor.livelocations.streetview.livcams.view.activity.SubscriptionActivity
import app.ads.AdManager2
import app.ads.AdPlacement

/**
 * Handles the clicks on the subscription screen; [action] tells which button was tapped.
 */
class SubscriptionClickListener(
    private val activity: SubscriptionActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // Close: leave the screen and continue to the next one
            0 -> {
                // The flags are checked in the order isLanguage, isSplash, isFromTextTranslation,
                // and the first true one wins; with none set, the screen just finishes.
                if (activity.isLanguage) {
                    // If MainActivity is already in the foreground, this screen only finishes
                    // instead of starting another MainActivity.
                    if (MainActivity.isForeground) {
                        Log.e("MonetizationPlanTag", "isMainActivityRunning:${MainActivity.isForeground}")
                        activity.finish()
                    } else {
                        val languageInterstitialState = AdManager2.isReady(AdPlacement.SplashLanguageInterstitial)
                        val languageNativeState = GlobalContext.get().get<AppRepo>().getLanguageNative().value
                        Log.e(
                            "MonetizationPlanTag",
                            "splash navigation: nav to lang : $languageInterstitialState, $languageNativeState"
                        )
                        // The language screen is skipped only when the splash language
                        // interstitial is not ready and the language native holds no value; e.g.
                        // interstitial not ready but native present still opens
                        // AppLanguageActivity.
                        if (!AdManager2.isReady(AdPlacement.SplashLanguageInterstitial) &&
                            GlobalContext.get().get<AppRepo>().getLanguageNative().value == null
                        ) {
                            activity.startActivity(Intent(activity, MainActivity::class.java))
                            activity.finish()
                        } else {
                            activity.startActivity(Intent(activity, AppLanguageActivity::class.java))
                            activity.finish()
                        }
                    }
                } else if (activity.isSplash){
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                    activity.finish()
                }else if (activity.isFromTextTranslation){
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                    activity.finish()
                }else{
                    activity.finish()
                }
            }

            // Monthly plan
            1 -> {
                // Stores the choice; the purchase branch reads 1 as monthly.
                activity.selectPlan(1)
            }

            // Yearly plan
            2 -> {
                // 2, like any value other than 1, makes the purchase branch buy the yearly plan.
                activity.selectPlan(2)
            }

            // Subscription details sheet
            3 -> {
                val dialog =
                    BottomSheetDialog(activity, R.style.AppBottomSheetPermission)
                    // A transparent window background lets the rounded drawable set on
                    // subBottomRoot show its corners.
                    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

                dialog.setContentView(R.layout.bottomsheet_subscription)
                dialog.findViewById<ConstraintLayout>(R.id.subBottomRoot)?.apply {
                    setBackgroundResource(R.drawable.bg_rounded_bottom_sheet)
                }
                val htmlText = activity.resources.getString(R.string.sub_details)
                // From API 24 the text goes through HtmlUtils.formatHtml and gets tappable links
                // in the primary colour; older versions use single-argument Html.fromHtml with no
                // movement method.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    dialog.findViewById<TextView>(R.id.txtDetails)?.apply {
                        text = HtmlUtils.formatHtml(activity.getString(R.string.sub_details))
                    }
                    dialog.findViewById<TextView>(R.id.txtDetails)?.apply {
                        setLinkTextColor(ResourcesCompat.getColor(activity.resources, R.color.primaryColor, null))
                    }
                    dialog.findViewById<TextView>(R.id.txtDetails)?.apply {
                        // LinkMovementMethod is what makes the link spans in the formatted text
                        // respond to taps.
                        movementMethod = LinkMovementMethod.getInstance()
                    }
                } else {
                    dialog.findViewById<TextView>(R.id.txtDetails)?.apply {
                        text = Html.fromHtml(htmlText)
                    }
                }
                // Each lookup uses ?., so a view missing from the layout is skipped rather than
                // crashing.
                dialog.findViewById<ImageView>(R.id.btnClose1)?.setOnClickListener { dialog.dismiss() }
                dialog.show()
            }

            // Privacy policy
            4 -> {
                activity.openUrl("https://developer.example/2021/08/privacy-policy-speak-translate-app.html")

            }

            // Terms and conditions
            5 -> {
                activity.openUrl("https://developer.example/2021/08/terms-conditions-speak-translate-app.html")
            }

            // Subscribe to the selected plan
            else -> {
                // Only selectedPlan 1 maps to the monthly name; any other value buys yearly.
                val purchasePlan = if (1 == activity.selectedPlan) {
                    activity.getString(R.string.Monthly)
                } else {
                    activity.getString(R.string.Yearly)
                }
                // The purchase sheet always opens on the main thread. The launch is tied to the
                // activity lifecycle and is cancelled with it.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    withContext(Dispatchers.Main) {
                        // The localized plan string is what the billing repository receives as the
                        // plan.
                        activity.getBillingManager().repository.purchase(activity, purchasePlan)
                    }
                }
            }
        }
    }
}
