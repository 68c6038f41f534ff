/*
 * This screen launches the platform speech recognizer, turns its recognized phrases into
 * VoiceModel entries, hands them to VoiceSearchViewModel and then opens VoiceSearchResultActivity.
 * During creation it observes whether automatic ads are removed. While they are not, it requests
 * an interstitial and stores the result, which may be an InterstitialAd or a StartAppAd, so that
 * back navigation can show it. A separate native-ad callback fills the ad views and reveals the
 * native ad view with an animation.
 */
package com.example.liveearthmap.view.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.example.librarieshub.model.VoiceModel
import com.example.librarieshub.utils.getInterstitialVsStartAppAdObject
import com.example.librarieshub.viewModels.VoiceSearchViewModel
import com.example.liveearthmap.R.id
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.startapp.sdk.adsbase.StartAppAd

import de.hdodenhof.circleimageview.CircleImageView

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import dorrilor.livelocations.streetview.livcams.R

import org.koin.androidx.viewmodel.ext.android.viewModel

class VoiceSearchActivity : AppCompatActivity(), View.OnClickListener,
    UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {


    val voiceSearchViewModel: VoiceSearchViewModel by viewModel()
    /**
     * onActivityResult compares against this request code, so it only handles results from the
     * recognizer launched in onClick.
     */
    private val VOICE_REQUEST = 2

    /**
     * Holds the most recent value delivered by the view model and stays false until the first one
     * arrives.
     */
    var isAutoAdsRemoved: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // statusBarColor exists only from API 21, so older devices keep the status bar color from
        // the theme.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.livecam_startcolor)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_search)
        // Every delivered value of false triggers a new interstitial request, and its success
        // callback overwrites the ad object stored earlier.
        voiceSearchViewModel.isAutoAdsRemoved().observe(this,
            { isAutoAdsRemoved ->
                this.isAutoAdsRemoved = isAutoAdsRemoved
                if (!this.isAutoAdsRemoved) {
                    val interstitialAdId = getString(R.string.splash_interstitial)
                    // The first lambda receives the loaded ad object and stores it. The failure
                    // lambda does nothing, so interstitialAd keeps its previous value.
                    getInterstitialVsStartAppAdObject(
                        this,
                        interstitialAdId,
                        {
                            setInterstitialAd(it)
                        },
                        { })
                }
            })

        setSupportActionBar(findViewById<Toolbar>(id.toolbar))
        supportActionBar?.title = getString(com.galvino.livecams.mylivecamerastst.R.string.voice_navigation)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        initViews()

    }

    /**
     * Typed as Any so it can hold either ad type. onBackPressed checks the runtime type before
     * showing it, and it stays null until an ad is delivered.
     */
    private var interstitialAd: Any? = null

    fun setInterstitialAd(any: Any?) {
        interstitialAd = any
    }


    /**
     * Here only ivSpeech gets this activity as its click listener.
     */
    private fun initViews() {
        findViewById<ImageView>(id.ivSpeech).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // When view is null, no branch matches and the click is ignored.
        when (view?.id) {

            R.id.ibBack -> {
                finish()
            }

            R.id.ivSpeech -> {
                // Asks for free-form speech in US English, so phrases such as place names are not
                // restricted to a fixed grammar.
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US")
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Please speak to search location")

                // When no installed app handles the recognize intent, startActivityForResult
                // throws ActivityNotFoundException, and a toast is shown instead of crashing.
                try {
                    startActivityForResult(intent, VOICE_REQUEST)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this, "Your device doesn't support Speech to Text", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Returns true for every item, so menu items other than home are also reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home)
            onBackPressed()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that were cancelled or failed, results for other request codes, and null data
        // are all ignored.
        if (requestCode == VOICE_REQUEST && RESULT_OK == resultCode && data != null) {
            val resultList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)

            // For example, results ["paris", "parish"] become two VoiceModel entries in the same
            // order, best match first. The list is stored in the view model before the results
            // screen is started.
            if (resultList != null && resultList.size > 0) {

                val voiceModelList = arrayListOf<VoiceModel>()
                for (exp in resultList.indices)
                    voiceModelList.add(VoiceModel(resultList[exp]))
                voiceSearchViewModel.updateList(voiceModelList)
                startActivity(Intent(this, VoiceSearchResultActivity::class.java))
            }


        }
    }

    /**
     * A null ad returns early and leaves the native ad view as it was.
     */
    override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd?) {
        if (ad == null) {
            return
        }

        val adTitle = findViewById<TextView>(id.adTitle)
        val nativeAdview = findViewById<UnifiedNativeAdView>(id.nativeAdview)
        val adDescription = findViewById<TextView>(id.adDescription)
        val adAppIcon = findViewById<CircleImageView>(id.adAppIcon)
        val btnAdCallToAction = findViewById<Button>(id.btnAdCallToAction)

        // Set the title and the media view.
        adTitle.text = ad.headline
        // The media view must be assigned before setNativeAd so the ad's media is rendered inside
        // it.
        nativeAdview.mediaView = findViewById<MediaView>(id.ad_media)
        // Any ImageView the ad adds to the media view is center-cropped to fill it.
        nativeAdview.mediaView.setOnHierarchyChangeListener(object :
            ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewRemoved(parent: View?, child: View?) {}

            override fun onChildViewAdded(parent: View, child: View) {
                if (child is ImageView) {
                    child.scaleType = ImageView.ScaleType.CENTER_CROP
                }
            }
        })


        // Set other ad assets.
        if (ad.body == null) {
            // Visibility is set in both branches, so a later ad that has a body shows the
            // description again.
            adDescription.visibility = View.GONE
        } else {
            adDescription.visibility = View.VISIBLE
            adDescription.text = ad.body
        }

        // Hide the icon view when the ad has no icon.
        if (ad.icon == null) {
            adAppIcon.visibility = View.GONE
        } else {
            adAppIcon.visibility = View.VISIBLE
            adAppIcon.setImageDrawable(ad.icon!!.drawable)
        }

        // Hide the call to action button when the ad has no call to action.
        if (ad.callToAction == null) {
            btnAdCallToAction.visibility = View.GONE
        } else {
            btnAdCallToAction.visibility = View.VISIBLE
            btnAdCallToAction.text = ad.callToAction
            // The button is registered as the call-to-action view only when there is text, so the
            // ad view treats taps on it as ad clicks.
            nativeAdview.callToActionView = btnAdCallToAction
        }

        // Called after every asset view has been assigned, so the ad binds to all of them.
        nativeAdview.setNativeAd(ad)

        val transitionSet = TransitionSet().apply {
            addTransition(
                Fade()
            )
            addTransition(
                Slide(Gravity.END)
            )
            addTarget(nativeAdview)
        }
        // The transition starts before the visibility change, so only nativeAdview fades in and
        // slides in from the end edge.
        TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(id.rootVoiceSearch), transitionSet)
        nativeAdview.visibility = View.VISIBLE


    }

    override fun onBackPressed() {
        // An InterstitialAd is shown only once it has loaded, while a StartAppAd is shown without
        // any check. Either way, super.onBackPressed then runs.
        if (interstitialAd != null) {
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

    /**
     * Wrapping the base context lets ViewPump take part in view inflation for this activity.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

}
