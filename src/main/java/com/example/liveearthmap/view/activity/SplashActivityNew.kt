/*
 * Runs a splash screen that waits for billing and ad settings, then opens MainActivity, possibly
 * after an interstitial ad. When billing is ready, checkSubscription decides whether ads are
 * removed and writes that flag to the view model. The first observer stores the flag, and when it
 * is true it shortens the wait to 2000 ms and starts a fresh timer. The second observer loads an
 * ad when ads are not removed and navigates once loading succeeds or fails. A coroutine timer also
 * triggers navigation. onPause cancels that timer and sets isPause, and onResume restarts it.
 */
package com.example.liveearthmap.view.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.example.librarieshub.constants.KEY_PURCHASE
import com.example.librarieshub.utils.getInterstitialVsStartAppAdObject
import com.example.librarieshub.viewModels.SplashViewModel
import com.google.android.gms.ads.InterstitialAd
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener
import kotlinx.android.synthetic.main.activity_splash_new.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import dorrilor.livelocations.streetview.livcams.R
import org.jetbrains.anko.intentFor
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class SplashActivityNew : AppCompatActivity() {

    val splashViewModel: SplashViewModel by viewModel()
    /**
     * Holds a Google InterstitialAd or a StartAppAd, or null when loading failed;
     * navigateToNextScreen picks its behaviour by checking the runtime type.
     */
    private var interstitialAd: Any? = null
    var isAutoAdsRemoved = false
    private var bp: BillingProcessor? = null
    private var delayJob : Job? = null
    var isPause = false
        private set
    /**
     * The splash timeout in milliseconds, 8000 by default; the ads-removed observer lowers it to
     * 2000.
     */
    var TIME_TO_WAIT: Long = 8000

    private val billingHandler = object : BillingProcessor.IBillingHandler {
        // Owned purchases are refreshed before checkSubscription so that its isPurchased check
        // reads the loaded purchase list.
        override fun onBillingInitialized() {
            bp?.loadOwnedPurchasesFromGoogle()
            checkSubscription()
        }

        override fun onPurchaseHistoryRestored() {
        }

        override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        }

        override fun onBillingError(errorCode: Int, error: Throwable?) {
        }
    }


    fun navigateToNextScreen() {

        // No navigation happens while the activity is paused; onResume restarts the timer instead.
        if (isPause)
            return

        // Cancels the pending timer so the timeout does not navigate a second time after an
        // ad-driven navigation.
        delayJob?.cancel()

        if (!isAutoAdsRemoved) {
            interstitialAd?.let {

                if ((it is InterstitialAd) && it.isLoaded) {
                    it.show()

                } else if (it is StartAppAd && it.isReady) {
                    it.showAd(object : AdDisplayListener {
                        override fun adHidden(ad: Ad?) {
                            startActivity(intentFor<MainActivity>().apply {
                                // NEW_TASK together with CLEAR_TASK makes MainActivity the root of
                                // a cleared task, so Back does not return to the splash screen.
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            })
                        }

                        override fun adNotDisplayed(ad: Ad?) {}
                        override fun adDisplayed(ad: Ad?) {}
                        override fun adClicked(ad: Ad?) {}
                    })
                } else {
                    startActivity(intentFor<MainActivity>().apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    })

                }
            } ?: kotlin.run {
                startActivity(intentFor<MainActivity>().apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                })
            }
        } else {
            startActivity(intentFor<MainActivity>().apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_new)
        bp = BillingProcessor(applicationContext, resources.getString(com.galvino.livecams.mylivecamerastst.R.string.in_app_purchases_key), billingHandler)

        Timber.tag("Disclaimer_onCreate").i("Disclaimer activity onCreate method")

        // For example, an owned purchase yields true, so TIME_TO_WAIT becomes 2000 and a new timer
        // is launched and stored in delayJob.
        splashViewModel.isAutoAdsRemoved().observe(this, {
            isAutoAdsRemoved = it
            if (it){
                TIME_TO_WAIT = 2000
                waitForAWhile()
            }
        })
        splashViewModel.splashCloseInterstitial().observe(this,  {
            if (!isAutoAdsRemoved) {
                if (it) {
                    // Both the loaded and the failed callbacks navigate, so the flow goes on
                    // whether or not an ad arrives.
                    getInterstitialVsStartAppAdObject(this, getString(R.string.splash_interstitial),
                            {
                                interstitialAd = it
                                navigateToNextScreen()

                            },
                            {
                                interstitialAd = null
                                navigateToNextScreen()
                            }
                    )
                }
            }
        })
        waitForAWhile()
        // Passing true hides the start button and the policy text and shows the progress dots
        // while the splash waits.
        toggleViews(true)

    }

    fun toggleViews(canShow: Boolean){
        if (canShow){
            btnLetsStart.visibility = View.GONE
            tvPolicy.visibility = View.GONE
            dotProgressBar.visibility=View.VISIBLE
        }
        else{
            btnLetsStart.visibility = View.VISIBLE
            tvPolicy.visibility = View.VISIBLE
            dotProgressBar.visibility=View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        delayJob?.cancel()
        isPause = true
    }

    override fun onResume() {
        super.onResume()
        btnLetsStart.isClickable = true
        isPause = false
        // Only a job that onPause cancelled is restarted, with the full current TIME_TO_WAIT; a
        // finished job is left alone, and so is a null one.
        delayJob?.let {
            if (it.isCancelled) waitForAWhile()
        }
    }

    // Moves on to the next screen after TIME_TO_WAIT unless the activity is paused.
    fun waitForAWhile(){
        delayJob = lifecycleScope.launch {
            delay(TIME_TO_WAIT)
            if (!isPause) {
                navigateToNextScreen()
            }
        }
    }


    fun checkSubscription() {
        try {
            bp?.let {
                // Ads count as removed when KEY_PURCHASE is owned or when the view model reports
                // removal by referral; otherwise the flag is set to false.
                if (!it.isPurchased(KEY_PURCHASE) && !splashViewModel.isAutoAdsRemovedByReferral()) {
                    splashViewModel.setAutoAdsRemoved(false)
                } else {
                    splashViewModel.setAutoAdsRemoved(true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        Log.i("aeae", "destroy")
        // Drops the ad reference so that the ad is no longer held by this activity after it is
        // destroyed.
        interstitialAd = null
        super.onDestroy()
    }
}
