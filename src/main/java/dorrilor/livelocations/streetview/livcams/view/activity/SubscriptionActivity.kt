/*
 * Shows a subscription paywall with a monthly and a yearly plan, whose prices come from offer
 * details that the injected InAppViewModel publishes per product key. Both LiveData observers
 * store their detail and, once both have arrived, call showPopularTag to reveal the tag. Tapping a
 * plan card saves its position in PremiumPreferences and starts a purchase with that detail, and
 * the details button buys whichever position was saved last. A coroutine collects the purchase
 * state, reconnects billing when it is not ready and handles updates at most once every five
 * seconds. On a true update it marks the user premium, or, if already premium, returns to the
 * screen the paywall was opened from.
 */
package dorrilor.livelocations.streetview.livcams.view.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import app.translate2.SubscriptionClickListener
import billing.InAppViewModel
import com.fast.billingclientkoin.billing.model.InAppCompleteRequiredDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.databinding.SubscriptionNewUpdatedBinding
import org.koin.android.ext.android.inject
import preferences.PremiumPreferences
import repository.SubscriptionBillingRepository
import vd.z_2

class SubscriptionActivity : AppCompatActivity() {

    /**
     * Assigned at the start of onCreate. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SubscriptionNewUpdatedBinding

    /**
     * Koin resolves this lazily, on first access through getBillingManager.
     */
    private val viewModel: InAppViewModel by inject()

    /**
     * selectPlan treats 1 as monthly and any other value as yearly, so the default 2 means yearly.
     * The purchase buttons read the stored first selection position instead of this field.
     */
    var selectedPlan = 2

    // Flag to check if activity is launched from SplashActivity
    var isSplash: Boolean = false
    /**
     * Set only when the intent has no "isSplash" extra, because the two are checked with else-if.
     */
    var isLanguage: Boolean = false

    // Flag to check if activity is launched from TextTranslationActivity
    var isFromTextTranslation: Boolean = false

    // Flag to check if activity is launched from LanguageSelectionActivity
    var isFromLangSelection: Boolean = false

    /**
     * Stays null until the monthly observer emits. The purchase handlers skip a null detail, so a
     * tap before prices load does nothing.
     */
    var monthlyDetail: InAppCompleteRequiredDetail? = null

    /**
     * Stays null until the yearly observer emits, with the same null handling as monthlyDetail.
     */
    var yearlyDetail: InAppCompleteRequiredDetail? = null

    // premium preference helper
    val premiumPreferences: PremiumPreferences by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED
    ) {
        // SYNCHRONIZED lets the main thread and the IO collector below get the same instance.
        PremiumPreferences(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is built before super.onCreate so it already exists when setContentView and
        // the listeners use it.
        binding = SubscriptionNewUpdatedBinding.inflate(layoutInflater)

        // The flags are summed with +, which equals a bitwise OR only because every flag here is a
        // distinct bit. Repeating a flag would corrupt the value.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE + View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN + View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION + View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY + View.SYSTEM_UI_FLAG_FULLSCREEN + View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Runs on every creation, including recreation after a configuration change.
        premiumPreferences.prefs.setPremiumShownTime(true)

        // Connects only when billing is not ready. The cast throws ClassCastException if the
        // repository is not a SubscriptionBillingRepository.
        if (!getBillingManager().isBillingReady()) (getBillingManager().repository as SubscriptionBillingRepository).connector.connect()

        // Check if the activity was launched from MainActivity
        val isFromMainActivity = intent.getBooleanExtra("isFromMainActivity", false)


        // Check if the activity was launched from TextTranslationActivity/text module
        isFromTextTranslation = intent.getBooleanExtra("heading_screen", false)

        // Check if the activity was launched from LanguageSelectionActivity/Language module
        isFromLangSelection =
            intent.getBooleanExtra("ON_AD_FAILED_FROM_LANG_SELECTION", false)

        // If both extras are present, only isSplash is read and isLanguage stays false.
        if (intent.hasExtra("isSplash")) {
            isSplash = intent.getBooleanExtra("isSplash", false)
        } else if (intent.hasExtra("isLanguage")) {
            isLanguage = intent.getBooleanExtra("isLanguage", false)
        }

        Log.e(
            "MonetizationPlanTag",
            "SubscriptionActivity: isLanguage: $isLanguage, isFromTextTranslation:$isFromTextTranslation, isFromLangSelection:$isFromLangSelection"
        )

        // Closing goes on to the next screen of the flow the paywall was opened from (language
        // screen, main screen) or just finishes.
        binding.imgClose.setOnClickListener(SubscriptionClickListener(this, 0))

        val yearly = getString(R.string.Yearly)
        val monthly = getString(R.string.Monthly)
        // The product key passed is the text of the string resource, not a separate identifier.
        val inAppCompleteDetail = getBillingManager().observeOffersBySku(monthly)
        inAppCompleteDetail.observe(this) {
            monthlyDetail = it
            // Without an offer, the actual amount is shown and two labels are hidden. For example,
            // currency "USD" with offerAmount 4.99 gives "USD 4.99".
            val getPriceStr = if (it.isOfferAvailable) "${it.offerAmount}" else {
                binding.monthlyPriceTv.visibility = View.GONE
                binding.yearlyHeadingTv.visibility = View.GONE
                "${it.actualAmount}"
            }
            binding.monthlyHeadingTv.text = "${it.currency} $getPriceStr"

            // Whichever observer fires second triggers the tag, and every later emission from
            // either observer runs it again.
            if (yearlyDetail != null){
                showPopularTag(yearlyDetail!!,monthlyDetail!!)
            }
        }
        val inAppCompleteDetail2 = getBillingManager().observeOffersBySku(yearly)
        inAppCompleteDetail2.observe(this) {
            yearlyDetail = it
            val getPriceStr = if (it.isOfferAvailable) "${it.offerAmount}" else {
                binding.yearlyHeadingTv.visibility = View.GONE
                "${it.actualAmount}"
            }

            // The literal "/Months" suffix is appended to the yearly price.
            binding.yearlyPriceTv.text = "${it.currency} $getPriceStr/Months"
            Log.e("showPopularTag", "check1")
            if (monthlyDetail != null){
                showPopularTag(yearlyDetail!!,monthlyDetail!!)
            }
        }
        // Safe-call because btnContinue is nullable in the binding. The handler opens a mail
        // chooser with a mailto address, a subject and a body text.
        binding.btnContinue?.setOnClickListener { v: View ->
            // Initialize a new Intent object
            val supportIntent = Intent(Intent.ACTION_VIEW)

            // Set Rating Message and Support Email ID
            val subject = "*"
            val ratingMessage = "Please rate us 5 stars"
            val supportMail = "support@mail.example"

            // Set Intent Data
            supportIntent.data = Uri.parse("mailto:")

            // Form and start Intent
            val mailId = supportMail
            // Replaces the bare mailto data set just above.
            supportIntent.data = Uri.parse("mailto:$mailId")
            supportIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            supportIntent.putExtra(Intent.EXTRA_TEXT, ratingMessage)
            startActivity(Intent.createChooser(supportIntent, "Rate Live Location"))
        }

        // monthly package
        binding.packageMonthly.setOnClickListener {
            // Stored before buying so the details button later repeats the same plan.
            premiumPreferences.putFirstSelectionPosition(1)
            if (monthlyDetail != null) {

                monthlyDetail?.let { it1 -> getBillingManager().purchase(this, it1) }
            }


        }
        // change plan to yearly
        binding.packageYearly.setOnClickListener {
            premiumPreferences.putFirstSelectionPosition(2)
            if (yearlyDetail != null) {

                yearlyDetail?.let { it1 -> getBillingManager().purchase(this, it1) }
            }
        }

        // requesting purchase
        binding.details.setOnClickListener {
            // Any stored value other than 1 falls through to the yearly plan.
            if (premiumPreferences.getFirstSelectionPosition() == 1) {

                if (monthlyDetail != null){
                    monthlyDetail?.let { it1 -> getBillingManager().purchase(this, it1) }

                }


            } else {

                if (yearlyDetail != null) {

                    yearlyDetail?.let { it1 ->
                        getBillingManager().purchase(
                            this,
                            it1
                        )
                    }
                }


            }


            // Shown on every tap, whether or not a detail was available to purchase.
            Toast.makeText(this, "Thank You.", Toast.LENGTH_SHORT).show()
        }

        // If opened from the splash screen, this starts MainActivity with START_FROM_HOME set to
        // false. It finishes the activity in every case.
        binding.privacy.setOnClickListener {
            if (isSplash) {
                val mainIntent = Intent(this, MainActivity::class.java)
                mainIntent.putExtra("START_FROM_HOME", false)
                startActivity(mainIntent)
            }
            finish()
        }

        // Shows the toast, then reconnects only when billing is not ready; nothing else runs here.
        binding.terms.setOnClickListener {
            Toast.makeText(this, "Plan Restore", Toast.LENGTH_SHORT).show()

            if (!getBillingManager().isBillingReady()) (getBillingManager().repository as SubscriptionBillingRepository).connector.connect()
        }

        Log.d(
            "PurchaseAcknowledged::",
            getBillingManager().isPremium().toString()
        )

        // Declared before the launch so the coroutine body can cancel its own job.
        var job: Job? = null
        // Runs on the IO dispatcher. lifecycleScope cancels it when the activity is destroyed.
        job = lifecycleScope.launch(Dispatchers.IO) {
            // Starting from 0 makes the first emission always pass the check, since elapsed equals
            // the current epoch time.
            var lastCheckTime = 0L

            getBillingManager().isProductPurchased().collect {

                if (!getBillingManager().isBillingReady()) (getBillingManager().repository as SubscriptionBillingRepository).connector.connect()
                // For example, updates handled at t and arriving at t+3000 and t+6000: the t+3000
                // update is dropped and not retried, and the t+6000 update is handled.
                val elapsed = System.currentTimeMillis() - lastCheckTime
                // Handle purchase updates at most once every 5 seconds
                if (elapsed >= 5000) {
                    lastCheckTime = System.currentTimeMillis()
                    z_2.s("PurchaseAcknowledged:: $it")
                    // Only a true value that passes the throttle leads to cancellation. False
                    // values keep the collection running.
                    if (it) {

                        // The first true update while not premium only shows the toast and saves
                        // premium, with no navigation. Navigation happens only when premium was
                        // already saved.
                        if (!premiumPreferences.isPremium()) {

                            z_2.s("PurchaseAcknowledged if ::")
                            // The toast is posted to the main thread because this collector runs
                            // in the IO context.
                            runOnUiThread {
                                Toast.makeText(this@SubscriptionActivity, "Thank you for your subscription", Toast.LENGTH_SHORT).show()
                            }

                            premiumPreferences.setPremium(true)
                        } else {
                            // When both flags are set, TextTranslateActivity wins because it is
                            // checked first in the when.
                            if (isFromTextTranslation || isFromLangSelection) {
                                val s = Intent(
                                    this@SubscriptionActivity,
                                    when {
                                        isFromTextTranslation -> {
                                            TextTranslateActivity::class.java
                                        }
                                        isFromLangSelection -> {
                                            LanguageSelectionActivity::class.java
                                        }
                                        else -> {
                                            MainActivity::class.java
                                        }
                                    }
                                )
                                // Tells the target screen it was opened from the paywall.
                                s.putExtra("fromSubscription", true)
                                startActivity(s)
                                finish()
                            }
                        }
                        // Stops collecting after the first handled true update, whichever branch
                        // ran.
                        job?.cancel()
                    }
                }
            }
        }


    }

    /**
     * Picks the offer amount when an offer exists, otherwise the actual amount, for each plan. It
     * computes the yearly saving against twelve monthly payments and shows the tag.
     */
    fun showPopularTag(
        yearlyDetail: InAppCompleteRequiredDetail,
        monthlyDetail: InAppCompleteRequiredDetail
    ) {
        // Does nothing if the layout has no popularTag view.
        binding.popularTag?.let {

            // Calculate the yearly saving and update popularTag
            val amountYearly =
                if (yearlyDetail.isOfferAvailable) yearlyDetail.offerAmount else yearlyDetail.actualAmount

            val amountMonthly =
                if (monthlyDetail.isOfferAvailable) monthlyDetail.offerAmount else monthlyDetail.actualAmount

            // With floating-point amounts, monthly 5.0 and yearly 30.0 give 60.0, a difference of
            // 30.0, and a saving of 50.0. A monthly amount of 0 makes the division produce a
            // non-finite value.
            val monthlyAmount = 12 * amountMonthly
            val percent = monthlyAmount - amountYearly
            val percentVal = (percent / monthlyAmount) * 100.0
            // The computed value is only logged; the tag text below is fixed and does not show it.
            z_2.s("SubscriptionScreen popularTag saving: $percentVal")

            z_2.s("SubscriptionScreen popularTag: monthly $amountMonthly yearly $amountYearly difference $percent")

            // Fixed text; the computed saving is not part of it.
            it.text = "Best Values"
            it.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Returns the injected view model. The first call triggers Koin resolution.
     */
    fun getBillingManager(): InAppViewModel = viewModel

    /**
     * planNumber 1 highlights the monthly card and any other value highlights the yearly card, by
     * swapping backgrounds, radio images and text colors.
     */
    fun selectPlan(planNumber: Int) {
        selectedPlan = planNumber
        if (planNumber == 1) {
            binding.packageMonthly.background =
                ContextCompat.getDrawable(this, R.drawable.selected_subscription_background_new)
            binding.selectImg1.setImageResource(R.drawable.selected_radio)
            binding.monthlyHeadingTv.setTextColor(
                ResourcesCompat.getColor(
                    resources, R.color.sub_contrast, null
                )
            )
            binding.monthlyPriceTv.setTextColor(
                ResourcesCompat.getColor(
                    resources, R.color.text_color, null
                )
            )

            // Resets the other card so only one card looks selected at a time.
            binding.packageYearly.background = ContextCompat.getDrawable(this, R.drawable.unselected_shape)
            binding.selectImg2.setImageResource(R.drawable.unselected_radio)
            binding.yearlyHeadingTv.setTextColor(
                ResourcesCompat.getColor(
                    resources, R.color.text_color, null
                )
            )
            binding.yearlyPriceTv.setTextColor(
                ResourcesCompat.getColor(
                    resources, R.color.non_hightlighted_text, null
                )
            )

        } else {
            binding.packageYearly.background =
                ContextCompat.getDrawable(this, R.drawable.selected_subscription_background_new)
            binding.selectImg2.setImageResource(R.drawable.selected_radio)
            binding.yearlyHeadingTv.setTextColor(
                ResourcesCompat.getColor(
                    resources, R.color.sub_contrast, null
                )
            )
            binding.yearlyPriceTv.setTextColor(
                ResourcesCompat.getColor(
                    resources, R.color.text_color, null
                )
            )

            binding.packageMonthly.background = ContextCompat.getDrawable(this, R.drawable.unselected_shape)
            binding.selectImg1.setImageResource(R.drawable.unselected_radio)
            binding.monthlyHeadingTv.setTextColor(
                ResourcesCompat.getColor(
                    resources, R.color.text_color, null
                )
            )
            binding.monthlyPriceTv.setTextColor(
                ResourcesCompat.getColor(
                    resources, R.color.non_hightlighted_text, null
                )
            )
        }
    }

    companion object {
        const val defaultMode = 0
    }


}
