/*
 * Lets the user pick a starting and an ending place through LocationPickerActivity, shows each
 * pick's name, address and coordinates, and hands both coordinate pairs to the map for route
 * navigation. The first route request opens a bottom sheet, and later requests can go straight to
 * the map. The coordinate fields are written in onActivityResult and read by onClick and by the
 * sheet's button. The view model's observers write interstitialAd and isAutoAdsRemoved, which
 * onBackPressed and the native-ad observer then read. initViews runs only once a network
 * connection is found, so ads and click listeners are not set up before then.
 */
package com.example.liveearthmap.view.activity

import com.google.android.gms.ads.formats.NativeAdOptions
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.galvino.livecams.mylivecamerastst.callbacks.DialogClickCallBack
import com.galvino.livecams.mylivecamerastst.utils.showNoInternetDialog
import com.galvino.livecams.mylivecamerastst.utils.Utils
import com.example.librarieshub.utils.getInterstitialVsStartAppAdObject
import com.example.librarieshub.viewModels.RouteFinderViewModel
import com.example.liveearthmap.utils.AdUtils
import com.example.myapplication.LocationPickerActivity
import com.example.myapplication.utils.navigateToMapForRoute
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.startapp.sdk.adsbase.StartAppAd

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import kotlinx.android.synthetic.main.activity_route_finder.*

import dorrilor.livelocations.streetview.livcams.R

import org.koin.android.ext.android.inject

import timber.log.Timber

class RouteFinderActivity : AppCompatActivity(), View.OnClickListener,
    UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    lateinit var viewBottomSheet: View
    var dialog: BottomSheetDialog? = null
    /**
     * Holds either an InterstitialAd or a StartAppAd from the ad helper; onBackPressed picks how
     * to show it by its runtime type, and while it is null nothing is shown.
     */
    var interstitialAd: Any? = null
    /**
     * Written by the first observer in initViews and read by the native-ad observer, so a native
     * load can happen before this flag has been emitted, while it is still false.
     */
    var isAutoAdsRemoved = false
    /**
     * The coordinates stay null until the picker returns RESULT_OK, and the find-route button
     * refuses to proceed while a pair is null.
     */
    var sourcelat: Double? = null
    var sourcelng: Double? = null
    var destinationlat: Double? = null
    var destinationlng: Double? = null
    var sourceAddress = ""
    var sourceName = ""
    var destinationAddress = ""
    var destinationName = ""


    val routeFinderViewModel: RouteFinderViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        // statusBarColor exists only from API 21, so older devices keep the theme's colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.apply {
                statusBarColor = ContextCompat.getColor(
                    this@RouteFinderActivity,
                    R.color.livecam_startcolor
                )
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_finder)
        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(com.galvino.livecams.mylivecamerastst.R.string.route_finder)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Without a connection, initViews is held back until the dialog's retry finds one.
        if (!Utils.isNetworkConnected(this)) {
            showNoInternetDialog(this, object : DialogClickCallBack {
                // Each retry dismisses the dialog and checks again, then re-shows the same
                // callback if still offline, so this repeats until the device connects or the user
                // cancels.
                override fun onClick(context: Any) {
                    (context as AlertDialog).dismiss()
                    if (!Utils.isNetworkConnected(this@RouteFinderActivity)) {
                        showNoInternetDialog(this@RouteFinderActivity, this)
                    } else {
                        initViews()
                    }
                }

                override fun onCancelClick() {
                    finish()
                }
            })
        } else {
            initViews()
        }
    }


    /**
     * Builds the bottom sheet on the first call only; later calls reuse the same dialog and view,
     * which keep the listener that reads the current coordinate fields.
     */
    fun openNavigationSheetForMap() {
        if (!::viewBottomSheet.isInitialized) {
            viewBottomSheet =
                LayoutInflater.from(this)
                    .inflate(com.galvino.livecams.mylivecamerastst.R.layout.nearby_bottom_sheet, null)
            viewBottomSheet.findViewById<Button>(com.galvino.livecams.mylivecamerastst.R.id.btnNavigateToMap)
                ?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        routeFinderViewModel.setRFNavToMapDialogOpened()
                        navigateToMapForRoute(
                            this@RouteFinderActivity,
                            sourcelat,
                            sourcelng,
                            destinationlat,
                            destinationlng
                        )
                    }
                })
            dialog = BottomSheetDialog(viewBottomSheet.context, R.style.SheetDialog)
            dialog?.setContentView(viewBottomSheet)
        }
        dialog?.show()
    }

    fun initViews() {
        // Both observers are bound to this activity's lifecycle, so updates stop when it is
        // destroyed.
        routeFinderViewModel.isAutoAdsRemoved().observe(this, {
            isAutoAdsRemoved = it
            if (!isAutoAdsRemoved) {
                val adId = getString(R.string.splash_interstitial)
                // The first callback stores the loaded ad for onBackPressed; the second callback
                // is empty, so a failed load leaves interstitialAd as it was.
                getInterstitialVsStartAppAdObject(this, adId, { interstitial ->
                    interstitialAd = interstitial
                }, {

                })

            }
        })
        // Requests one native ad only when the flag is true and ads are not removed; because this
        // activity is passed as the listener, the ad arrives in onUnifiedNativeAdLoaded.
        routeFinderViewModel.routeFinderNative().observe(this, {
            if (!isAutoAdsRemoved) {
                if (it) {
                    AdUtils.loadNativeAd(
                        this,
                        1, getString(com.galvino.livecams.mylivecamerastst.R.string.route_finder_native), NativeAdOptions.ADCHOICES_TOP_LEFT, this
                    )
                }
            }
        })

        // All three views send their clicks to onClick below, which branches on the view id.
        rlStartingPoint.setOnClickListener(this)
        rlEndingPoint.setOnClickListener(this)
        btn_find_route.setOnClickListener(this)
    }


    /**
     * Wraps the base context so view inflation goes through ViewPump's interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ibBack -> onBackPressed()
            R.id.rlStartingPoint -> {
                // The request code tells onActivityResult whether the picked place fills the
                // source or the destination.
                startActivityForResult(
                    Intent(this, LocationPickerActivity::class.java),
                    SOURCE_LOCATION_REQUEST_CODE
                )
            }
            R.id.rlEndingPoint -> {
                startActivityForResult(
                    Intent(this, LocationPickerActivity::class.java),
                    DESTINATION_LOCATION_REQUEST_CODE
                )
            }
            R.id.btn_find_route -> {
                when {
                    // The source is checked first, so when neither place is picked only the source
                    // toast appears.
                    sourcelat == null && sourcelng == null -> Toast.makeText(
                        this,
                        "Please select the Source",
                        Toast.LENGTH_SHORT
                    ).show()
                    destinationlat == null && destinationlng == null -> Toast.makeText(
                        this,
                        "Please select the Destination",
                        Toast.LENGTH_SHORT
                    ).show()
                    else -> {
                        // The sheet is shown until the view model reports it was used; after that,
                        // taps navigate directly.
                        if (!routeFinderViewModel.hasOpenRFNavToMapDialog()) {
                            openNavigationSheetForMap()
                        } else {
                            navigateToMapForRoute(
                                this,
                                sourcelat,
                                sourcelng,
                                destinationlat,
                                destinationlng
                            )
                        }

                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returns true for every item, so no menu selection reaches other handlers.
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SOURCE_LOCATION_REQUEST_CODE) {
            // A cancelled pick or missing data leaves the earlier selection and its labels
            // unchanged.
            if (data != null && resultCode == Activity.RESULT_OK) {
                try {
                    tv_empty_source.visibility = View.GONE
                    // A missing coordinate extra becomes 0.0, which is non-null and so passes the
                    // find-route check.
                    sourcelat = data.getDoubleExtra("PlaceLatitude", 0.0)
                    sourcelng = data.getDoubleExtra("PlaceLongitude", 0.0)
                    // If either string extra is absent, the !! throws, and the catch below logs
                    // it; the coordinates set just above stay set while the labels are not
                    // updated.
                    sourceAddress = data.getStringExtra("PlaceAddress")!!
                    sourceName = data.getStringExtra("PlaceName")!!
                    // A value equal to the text "null" is shown as an empty label.
                    if (sourceName == "null") {
                        tv_source_name.text = ""
                    } else {
                        tv_source_name.text = sourceName
                    }
                    if (sourceAddress == "null") {
                        tv_source_address.text = ""
                    } else {
                        tv_source_address.text = sourceAddress
                    }
                    // For example, a pick at 51.5 and -0.12 shows the latitude label, then 51.5, a
                    // space, the longitude label, then -0.12.
                    tv_source_latlng.text =
                        getString(com.galvino.livecams.mylivecamerastst.R.string.latitude) + sourcelat + " " + getString(com.galvino.livecams.mylivecamerastst.R.string.longitude) + sourcelng
                    // Selected TextViews can scroll long text when the layout uses marquee
                    // ellipsizing.
                    tv_source_name.isSelected = true
                    tv_source_address.isSelected = true
                    tv_source_latlng.isSelected = true
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        } else if (requestCode == DESTINATION_LOCATION_REQUEST_CODE) {
            if (data != null && resultCode == Activity.RESULT_OK) {
                try {
                    // Mirrors the source branch, with the same defaults and handling of the text
                    // "null", and writes into the destination fields and views.
                    tv_empty_destination.visibility = View.GONE
                    destinationlat = data.getDoubleExtra("PlaceLatitude", 0.0)
                    destinationlng = data.getDoubleExtra("PlaceLongitude", 0.0)
                    destinationAddress = data.getStringExtra("PlaceAddress")!!
                    destinationName = data.getStringExtra("PlaceName")!!
                    if (destinationName == "null") {
                        tv_destination_name.text = ""
                    } else {
                        tv_destination_name.text = destinationName
                    }
                    // Same handling of the text "null" as the name above, written as an
                    // if-expression.
                    tv_destination_address.text =
                        if (destinationAddress == "null") {
                            ""
                        } else {
                            destinationAddress
                        }
                    tv_destination_latlng.text =
                        getString(com.galvino.livecams.mylivecamerastst.R.string.latitude) + destinationlat + " " + getString(com.galvino.livecams.mylivecamerastst.R.string.longitude) + destinationlng
                    tv_destination_name.isSelected = true
                    tv_destination_address.isSelected = true
                    tv_destination_latlng.isSelected = true
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }

    override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd?) {
        // A null ad is ignored and the ad view stays hidden.
        unifiedNativeAd?.let { nativeAd ->
            adTitle.text = nativeAd.headline
            nativeAdview.mediaView = ad_media
            // Each image the media view adds is scaled to fit inside it without cropping.
            nativeAdview.mediaView.setOnHierarchyChangeListener(object :
                    ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View?, child: View?) {
                    if (child is ImageView) {
                        child.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    }
                }

                override fun onChildViewRemoved(parent: View?, child: View?) {}
            })
            // Body, icon and call-to-action are optional, so each view is hidden when its asset is
            // null and shown otherwise, in case a view was hidden before.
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
                nativeAdview.callToActionView = btnAdCallToAction
            }

            // Called after the views are assigned, so the ad is bound to the views set on
            // nativeAdview above.
            nativeAdview.setNativeAd(nativeAd)
            val transition = TransitionSet()
            transition.addTransition(Fade())
            transition.addTransition(Slide(Gravity.END))
            transition.addTarget(nativeAdview)
            // The transition must begin before the visibility change so that the ad view fades in
            // and slides from the end edge rather than appearing at once.
            TransitionManager.beginDelayedTransition(rootRouteFinder, transition)
            nativeAdview.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        // An InterstitialAd is shown only if loaded, while a StartAppAd is shown without a check;
        // in every case super then handles the back press.
        when (interstitialAd) {
            is InterstitialAd -> {
                if ((interstitialAd as InterstitialAd).isLoaded) {
                    (interstitialAd as InterstitialAd).show()
                }
            }
            is StartAppAd -> {
                (interstitialAd as StartAppAd).showAd()
            }
        }
        super.onBackPressed()
    }

    companion object {
        /**
         * These values are passed to startActivityForResult and matched in onActivityResult.
         */
        var SOURCE_LOCATION_REQUEST_CODE = 1
        var DESTINATION_LOCATION_REQUEST_CODE = 2
    }
}
