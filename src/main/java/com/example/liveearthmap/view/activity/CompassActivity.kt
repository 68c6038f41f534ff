/*
 * Runs the compass screen, where two cards open a standard or map compass fragment over the whole
 * content, and AdMob or StartApp ads are shown along the way. onCreate observes three flags from
 * the injected CompassViewModel: one that turns ads off and two that allow the interstitial and
 * the native ad. A loaded interstitial is kept in interstitialAd and shown by onBackPressed just
 * before the normal back step. A loaded native ad is written into the ad views by
 * onUnifiedNativeAdLoaded and then faded and slid into sight. Activity results are passed on to
 * every attached fragment.
 */
package com.example.liveearthmap.view.activity

import com.google.android.gms.ads.formats.NativeAdOptions
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.galvino.livecams.mylivecamerastst.R as CamsR
import com.example.librarieshub.utils.getInterstitialVsStartAppAdObject
import com.example.librarieshub.viewModels.CompassViewModel
import com.example.liveearthmap.utils.AdUtils
import com.example.liveearthmap.view.fragments.MapCompassFragment
import com.example.liveearthmap.view.fragments.StandardCompassFragment
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.startapp.sdk.adsbase.StartAppAd
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlinx.android.synthetic.main.activity_compass.*
import dorrilor.livelocations.streetview.livcams.R
import org.koin.android.ext.android.inject

class CompassActivity : AppCompatActivity(),
    View.OnClickListener,
    UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    val compassViewModel by inject<CompassViewModel>()
    /**
     * Typed as Any so it can hold an InterstitialAd or a StartAppAd; here only the AdMob callback
     * assigns it, so it stays null until an AdMob interstitial arrives.
     */
    var interstitialAd: Any? = null
    /**
     * Stays false until the view model delivers a value, so ad requests that arrive first go
     * ahead.
     */
    var isAutoAdsRemoved = false
    override fun onCreate(savedInstanceState: Bundle?) {
        // window.statusBarColor exists only from API 21, so older devices keep the theme's colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this,R.color.livecam_startcolor)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_compass)
        // Registered before the ad observers, so a stored value of this flag reaches the field
        // before they read it.
        compassViewModel.isAutoAdsRemoved().observe(this, Observer { isRemoved ->
            isAutoAdsRemoved = isRemoved
        })
        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(CamsR.string.compass_section)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        initViews()
        // The request runs only when ads are not removed and the flag is true; a false value loads
        // nothing.
        compassViewModel.compassInterstitial().observe(this, Observer { isAllowed ->
            if (!isAutoAdsRemoved) {
                if (isAllowed)
                    getInterstitialVsStartAppAdObject(this,
                        ADMOB_ID = getString(R.string.splash_interstitial),
                        AdmobObjectCallback = { interstitialAd = it },
                        StartAppObjectCallback = {})
            }
        })
        compassViewModel.compassNative().observe(this, Observer {
            if (!isAutoAdsRemoved) {
                if (it)
                    // Asks for a single native ad with the AdChoices badge in the top-left corner,
                    // and passes the result on to onUnifiedNativeAdLoaded.
                    AdUtils.loadNativeAd(this, 1, getString(CamsR.string.compass_native), NativeAdOptions.ADCHOICES_TOP_LEFT,
                        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener { ad -> onUnifiedNativeAdLoaded(ad) })
            }
        })
    }

    fun initViews() {
        // Only these two cards get this activity as their click listener.
        cvStandarCompass.setOnClickListener(this)
        cvMapViewCompass.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when(view?.id){
            R.id.ibBack ->{
                onBackPressed()
            }
            R.id.cvStandarCompass -> {
                // Replacing android.R.id.content covers the whole screen, toolbar included, and
                // the back-stack entry lets Back or Up return to the cards.
                supportFragmentManager.beginTransaction().replace(android.R.id.content, StandardCompassFragment()).addToBackStack(null).commit()
            }
            R.id.cvMapViewCompass -> {
                supportFragmentManager.beginTransaction().replace(android.R.id.content, MapCompassFragment()).addToBackStack(null).commit()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                // Up closes an open compass fragment first and leaves the activity only when the
                // back stack is empty.
                if (supportFragmentManager.backStackEntryCount>0)
                    supportFragmentManager.popBackStack()
                else
                    onBackPressed()
            }
        }
        // Returns true for every item, so the activity treats all menu items as handled.
        return true
    }

    override fun onBackPressed() {
        // This runs on every back press, including one that only pops a fragment. A loaded ad is
        // shown and super still runs right away, so the pop or finish happens behind the ad.
        if (interstitialAd!=null) {
            if (interstitialAd is InterstitialAd) {
                if ((interstitialAd as InterstitialAd).isLoaded) {
                    (interstitialAd as InterstitialAd).show()
                }
            } else if (interstitialAd is StartAppAd) {
                (interstitialAd as StartAppAd).showAd()
            }
        }
        super.onBackPressed()
    }
    override fun onUnifiedNativeAdLoaded(nativeAd: UnifiedNativeAd?) {
        // A null ad leaves the ad views hidden.
        if (nativeAd == null)
            return
        val adTitle = findViewById<TextView>(R.id.adTitle)
        adTitle.text = nativeAd.headline
        val nativeAdview = findViewById<UnifiedNativeAdView>(R.id.nativeAdview).apply {
            mediaView = ad_media
            // Any image the media view adds is scaled to fit inside it and is never cropped.
            mediaView.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View?, child: View?) {
                    if (child is ImageView) {
                        child.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    }
                }

                override fun onChildViewRemoved(parent: View?, child: View?) {}
            })
        }
        // Body, icon and call to action are each optional, so a missing one has its view removed
        // from the layout and not left blank.
        if (nativeAd.body == null) {
            adDescription.visibility = View.GONE
        } else {
            adDescription.visibility = View.VISIBLE
            adDescription.text = nativeAd.body
        }
        if (nativeAd.icon == null) {
            adAppIcon.visibility = View.GONE
        } else {
            adAppIcon.visibility = View.VISIBLE
            adAppIcon.setImageDrawable(nativeAd.icon.drawable)
        }
        if (nativeAd.callToAction == null) {
            btnAdCallToAction.visibility = View.GONE
        } else {
            btnAdCallToAction.visibility = View.VISIBLE
            btnAdCallToAction.text = nativeAd.callToAction
            // The button is registered as the click target only when the ad has a call to action.
            nativeAdview.callToActionView = btnAdCallToAction
        }
        // Called after the views are assigned, so the SDK binds the ad to the views set above.
        nativeAdview.setNativeAd(nativeAd)
        val transition: Transition = TransitionSet().addTransition(
            Fade()
        ).addTransition(
            Slide(Gravity.END)
        ).addTarget(nativeAdview)
        // Starting the transition before the visibility change makes that change animate as a fade
        // plus a slide in from the end edge.
        TransitionManager.beginDelayedTransition(rootCompass, transition)
        nativeAdview.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The map compass asks for GPS through this activity, so its answer is handed on.
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context routes this activity's view inflation through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
