/*
 * Shows voice search results held by the view model in a list, and opens map directions to a row's
 * location when that row is tapped. The view model comes lazily from Koin through
 * VoiceSearchViewModelProvider. It is first touched in onCreate, where the ads-removed flag is
 * observed and the list is filled. A loaded native ad is bound into nativeAdview: null assets are
 * hidden, and the ad view is revealed with a fade-and-slide transition. The base context is
 * wrapped by ViewPump before any view is inflated.
 */
package com.example.liveearthmap.view.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.example.librarieshub.model.VoiceModel
import com.example.librarieshub.viewModels.VoiceSearchViewModel
import com.example.liveearthmap.R
import com.example.liveearthmap.view.adapters.VoiceAdapter
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import de.hdodenhof.circleimageview.CircleImageView
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlin.LazyThreadSafetyMode
import kotlinx.android.synthetic.main.activity_voice_search_result.*

class VoiceSearchResultActivity : AppCompatActivity(), View.OnClickListener, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    var viewBottomSheet: View? = null
    var adapter: VoiceAdapter? = null
    // LazyThreadSafetyMode.NONE skips locking, so the first access must happen on the main thread.
    // The provider runs once, with no qualifier and no parameters.
    val voiceSearchViewModel: VoiceSearchViewModel by lazy(LazyThreadSafetyMode.NONE, VoiceSearchViewModelProvider(this, null, null))
    override fun onCreate(savedInstanceState: Bundle?) {
        // statusBarColor exists only from API 21, so older devices keep the theme's color.
        if (Build.VERSION.SDK_INT >= 21) {
            val window = window
            window.statusBarColor = ContextCompat.getColor(this, R.color.livecam_startcolor)
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_search_result)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.title = getString(R.string.voice_navigation)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The observer is tied to this activity's lifecycle and hands each emitted value to
        // setAutoAdsRemoved.
        voiceSearchViewModel.isAutoAdsRemoved().observe(this, Observer { aBoolean: Boolean ->
            setAutoAdsRemoved(
                aBoolean
            )
        })
        initViews()
    }

    fun initViews() {
        adapter = VoiceAdapter { model: VoiceModel ->
            onActionClick(
                model
            )
        }
        rvVoiceText.layoutManager = LinearLayoutManager(this)
        rvVoiceText.adapter = adapter
        // The adapter gets the list as it stands at this point in onCreate.
        adapter?.setData(voiceSearchViewModel.searchResultList)
    }

    fun onActionClick(model: VoiceModel) {
        val name=model.location
        openLocationByName(name)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.ibBack) {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar's up arrow acts like the back button. Returning true reports every item as
        // handled, including ones that are not home.
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    // Uri.encode turns the name into a single daddr value, so "New York" becomes "New%20York".
    // setPackage limits the intent to the maps app, so startActivity throws when that app is
    // absent, and the catch shows the toast instead.
    fun openLocationByName(locationName: String) {
        try {
            // Opens directions to the location in the Google Maps app
            val uri =
                Uri.parse("http://maps.google.com/maps?daddr=${Uri.encode(locationName)}&iwloc=A&hl=es");
            val mapIntent = Intent(Intent.ACTION_VIEW, uri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } catch (e: Exception) {
            Toast.makeText(
                this,
                "Google Map App not installed on your device",
                Toast.LENGTH_SHORT
            ).show();
        }
    }

    override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd?) {
        if (unifiedNativeAd == null) {
            return
        }
        val headlineView=findViewById<TextView>(R.id.adTitle)
        headlineView.text = unifiedNativeAd.headline

        // Asset views are registered before nativeAd is assigned further down, so the ad view
        // knows them when the ad is bound.
        nativeAdview.mediaView=findViewById(R.id.ad_media)

        // Any image the ad puts into the media view is center-cropped to fill the frame.
        nativeAdview.mediaView.setOnHierarchyChangeListener(object :
            ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewRemoved(parent: View?, child: View?) {}
            override fun onChildViewAdded(parent: View?, child: View?) {
                if (child is ImageView) {
                    child.scaleType = ImageView.ScaleType.CENTER_CROP
                }
            }


        })

        // Each optional asset sets visibility both ways, so a later ad never inherits the hidden
        // or shown state of an earlier one. GONE also frees the layout space.
        if (unifiedNativeAd.body == null) {
            val adDescriptionView=findViewById<TextView>(R.id.adDescription)
            adDescriptionView.visibility = View.GONE
        } else {
            val adDescriptionView=findViewById<TextView>(R.id.adDescription)
            adDescriptionView.visibility = View.VISIBLE
            adDescriptionView.text = unifiedNativeAd.body
        }

        if (unifiedNativeAd.icon == null) {

            val adAppIconView=findViewById<CircleImageView>(R.id.adAppIcon)
            adAppIconView.visibility = View.GONE
        } else {
            val adAppIconView=findViewById<CircleImageView>(R.id.adAppIcon)
            adAppIconView.setImageDrawable(unifiedNativeAd.icon.drawable)
            adAppIconView.visibility = View.VISIBLE
        }

        if (unifiedNativeAd.callToAction == null) {
            val btnAdCallToActionView=findViewById<Button>(R.id.btnAdCallToAction)
            btnAdCallToActionView.visibility = View.GONE
        } else {
            val btnAdCallToActionView=findViewById<Button>(R.id.btnAdCallToAction)
            btnAdCallToActionView.text = unifiedNativeAd.callToAction
            btnAdCallToActionView.visibility = View.VISIBLE
            (nativeAdview as UnifiedNativeAdView).callToActionView = findViewById(R.id.btnAdCallToAction)
        }

        nativeAdview.nativeAd = unifiedNativeAd
        // The fade and the slide from the end edge act only on nativeAdview.
        val transition = TransitionSet()
        val fade = Fade()
        val slide = Slide(Gravity.END)
        transition.addTransition(fade)
        transition.addTransition(slide)
        transition.addTarget(nativeAdview)
        val container=findViewById<ConstraintLayout>(R.id.rootVoiceSearchResult)
        // This must run before the visibility change so that the change is animated rather than
        // instant.
        TransitionManager.beginDelayedTransition(container, transition)
        nativeAdview.visibility = View.VISIBLE
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping here lets ViewPump intercept every view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    fun setAutoAdsRemoved(autoAdsRemoved: Boolean) {
    }
}
