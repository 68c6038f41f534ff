/*
 * Shows a map next to a rotating compass needle inside CompassActivity, and fills a native ad view
 * when an ad arrives. When the view is created, it sets up the activity toolbar, asks for the map
 * asynchronously, builds the compass listener, and then starts the location chain. That chain runs
 * permission check, then GPS check, then a location request whose result centers the camera and
 * turns on the my-location layer. The lifecycle callbacks start and stop the compass listener. The
 * map reference set in onMapReady is shared with the location callback, which skips camera moves
 * while it is still null. A GPS-enable screen launched with RC_GPS re-enters the location chain
 * through onActivityResult.
 */
package com.example.liveearthmap.view.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.galvino.livecams.mylivecamerastst.callbacks.EnableGPSCallBack
import com.galvino.livecams.mylivecamerastst.utils.ActivateGps
import com.galvino.livecams.mylivecamerastst.utils.isGPSEnabled
import com.galvino.livecams.mylivecamerastst.utils.messageNoGps
import com.galvino.livecams.mylivecamerastst.utils.showPermissionDialog
import com.example.librarieshub.viewModels.CompassViewModel
import com.example.liveearthmap.R
import com.example.liveearthmap.utils.compass.CompassListner
import com.example.liveearthmap.view.activity.CompassActivity
import com.example.myapplication.CurrentLocationHelper
import com.example.myapplication.OnReceiveLocationListner
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng

import com.kotlinpermissions.KotlinPermissions

import de.hdodenhof.circleimageview.CircleImageView

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import timber.log.Timber

class MapCompassFragment : Fragment(), OnMapReadyCallback, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    /**
     * Set in onAttach; every cast of it to CompassActivity assumes that activity is the host.
     */
    var mContext: Context? = null
    private val compassViewModel by sharedViewModel<CompassViewModel>()
    private var compassListner: CompassListner? = null
    var googleMap: GoogleMap? = null
    private var mapFragment: SupportMapFragment? = null
    /**
     * Request code passed to ActivateGps and matched in onActivityResult, so both uses must refer
     * to this one value.
     */
    val RC_GPS = 1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun setArguments(bundle: Bundle?) {
        super.setArguments(bundle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(dorrilor.livelocations.streetview.livcams.R.layout.fragment_map_view_compass, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as CompassActivity).setSupportActionBar(requireView().findViewById(R.id.toolbar))
        (activity as CompassActivity).supportActionBar!!.setTitle(getString(com.galvino.livecams.mylivecamerastst.R.string.map_view_compass))
        (activity as CompassActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)



        try { //for google map
            // The map is requested on every view creation, since a recreated view holds a new
            // map fragment whose map must be configured again.
            googleMap = null
            if (googleMap == null) {
                // The map is a child fragment found by id in this fragment's layout; if the lookup
                // or cast throws, the catch only prints the trace and googleMap stays null.
                mapFragment = childFragmentManager.findFragmentById(dorrilor.livelocations.streetview.livcams.R.id.map) as SupportMapFragment
                // The map is delivered later through onMapReady, so googleMap is null until that
                // callback runs.
                mapFragment!!.getMapAsync(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try { //setup compass
            // Must run here, before onStart and onResume, so that compassListner exists when they
            // call start.
            setupCompass()
        } catch (e: Exception) {
            Timber.e(e)
        }

        // The location result may arrive before or after onMapReady, which is why the location
        // callback null-checks googleMap.
        checkLocationPermissions()
    }

    /**
     * Turns off scroll, rotate and zoom gestures and the my-location button, so the camera only
     * moves through animateCamera in getCurrentLocation. The !! calls throw if the map passed in
     * is null.
     */
    override fun onMapReady(map: GoogleMap?) {
        googleMap = map
        setGoogleLogo()
        googleMap!!.uiSettings.isMyLocationButtonEnabled = false
        googleMap!!.uiSettings.isScrollGesturesEnabled = false
        googleMap!!.uiSettings.isRotateGesturesEnabled = false
        googleMap!!.uiSettings.isZoomGesturesEnabled = false
    }

    /**
     * Finds the map's watermark view by its tag and moves it to the top-start corner. Passing 0 to
     * addRule removes that rule, so the bottom, left and end anchors are cleared before top and
     * start are set. The cast assumes RelativeLayout params.
     */
    fun setGoogleLogo() {
        val locationButton: View? =
            mapFragment?.view?.findViewWithTag("GoogleWatermark")
        if (locationButton != null && locationButton.layoutParams != null) {
            val layoutParams: RelativeLayout.LayoutParams =
                locationButton.layoutParams as RelativeLayout.LayoutParams
            // position on top start
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0)

            // Assigning the params back makes the view request a new layout with the changed
            // rules.
            locationButton.layoutParams = layoutParams
        }

    }

    fun setupCompass() {
        // Captured by the lambda and kept between callbacks, so each animation starts from the
        // previous reading. Example: readings of 30 then 90 rotate the image from -30 to -90
        // degrees, a 60 degree turn opposite the device's turn.
        var currentAzimuth = 0f
        compassListner = CompassListner(mContext!!) { azimuth: Float ->
            Timber.d("will set rotation from " + currentAzimuth + " to " + azimuth)
            // The angles are negated so the image turns against the heading, and the 0.5 relative
            // pivots put the rotation at the image's center.
            val ra = RotateAnimation(
                -currentAzimuth,
                -azimuth,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            currentAzimuth = azimuth
            ra.duration = 500
            ra.repeatCount = 0
            // Keeps the final angle after the 500 ms animation ends, so the image stays where the
            // next animation's start value expects it.
            ra.fillAfter = true
            requireView().findViewById<ImageView>(R.id.ivCompass).startAnimation(ra)
            val compassVal = requireView().findViewById<TextView>(R.id.tvCompassValue)
            // toInt truncates, so an azimuth of 89.9 is shown as 89.
            compassVal.text = getString(com.galvino.livecams.mylivecamerastst.R.string.s_degree, azimuth.toInt().toString())
        }
    }

    /**
     * The listener is started in both onStart and onResume and stopped in both onPause and onStop.
     * The safe call skips this when setupCompass threw and left the listener null.
     */
    override fun onStart() {
        compassListner?.start()
        super.onStart()
    }

    override fun onStop() {
        compassListner?.stop()
        super.onStop()
    }


    override fun onPause() {
        compassListner?.stop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        compassListner?.start()
    }


    /**
     * The dialog appears only when neither fine nor coarse location is granted; if either one is
     * granted, it goes straight to getCurrentLocation. Continue requests fine location only, while
     * denial, permanent denial or cancel all call onBackPressed and leave the screen.
     */
    fun checkLocationPermissions() {
        if (ContextCompat.checkSelfPermission(
                mContext as CompassActivity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            &&
            ContextCompat.checkSelfPermission(
                mContext as CompassActivity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            showPermissionDialog(mContext as CompassActivity, "Location Permission", "Hello permision abc ",
                onPermissionContinue ={
                KotlinPermissions.with(mContext as CompassActivity)
                    .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                    .onAccepted {
                        getCurrentLocation()
                    }
                    .onDenied {
                        (mContext as CompassActivity).onBackPressed()
                    }
                    .onForeverDenied {
                        (mContext as CompassActivity).onBackPressed()

                    }
                    .ask()
            }
                , onPermissionCancel = {
                    (mContext as CompassActivity).onBackPressed()

                }

                )

        } else {
            getCurrentLocation()
        }


    }


    fun setCurrentLocation(lng: LatLng) {
    }

    fun getCurrentLocation() {
        // When GPS is off, messageNoGps offers to enable it. Yes launches ActivateGps with RC_GPS,
        // and cancel leaves the screen.
        if (isGPSEnabled(mContext as CompassActivity)) {
            CurrentLocationHelper(
                mContext as CompassActivity,
                true, object : OnReceiveLocationListner {
                    override fun onLocationReceive(result: LocationResult?) {
                        // A null result is ignored, but a result without a last location throws at
                        // the !! below.
                        if (result == null) return


                        setCurrentLocation(LatLng(result.lastLocation!!.latitude, result.lastLocation!!.longitude))
                        // The my-location layer is only enabled once a location has arrived, which
                        // happens only after the permission path has passed.
                        enableMapControls()
                        // Centers on the received coordinates at zoom 15; nothing moves if the map
                        // is not ready yet.
                        googleMap?.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(
                                    result.lastLocation!!.latitude,
                                    result.lastLocation!!.longitude
                                )
                                , 15f
                            )
                        )
                    }

                }
            )
        } else {
            messageNoGps(mContext as CompassActivity,

                object : EnableGPSCallBack{
                      override fun onYesClick() {
                          ActivateGps(mContext!!, RC_GPS)
                      }


                      override fun onCancelClick() {
                          (mContext as CompassActivity).onBackPressed()

                      }

                  }
                )

        }
    }

    /**
     * The lint check is suppressed because the permission is checked earlier in
     * checkLocationPermissions, not in this method.
     */
    @SuppressLint("MissingPermission")
    fun enableMapControls() {
        googleMap?.isMyLocationEnabled = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a matching request code with RESULT_OK retries the location request; any other
        // result leaves the map uncentered.
        if (requestCode == RC_GPS && resultCode == RESULT_OK)
            getCurrentLocation()
    }

    /**
     * Returns early when the ad is null or the layout has no nativeAdview. Otherwise it binds the
     * headline, media, icon and call to action into that view and shows it.
     */
    override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd?) {
        ad ?: return
        if (requireView().findViewById<UnifiedNativeAdView>(R.id.nativeAdview) == null) return
        val adView: UnifiedNativeAdView = requireView().findViewById(R.id.nativeAdview)
        adView.findViewById<TextView>(R.id.adTitle).text = ad.headline
        adView.setMediaView(adView.findViewById<MediaView>(R.id.ad_media))
        // The media view may add an ImageView child for image ads; center crop fills the media
        // area without distortion.
        adView.mediaView.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                if (child is ImageView) {
                    child.scaleType = ImageView.ScaleType.CENTER_CROP
                }
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {
            }

        })

        // Missing assets are hidden rather than left empty, so views filled for an earlier ad do
        // not keep showing it.
        if (ad.icon == null) {
            adView.findViewById<CircleImageView>(R.id.adAppIcon).visibility = View.GONE
        } else {
            adView.findViewById<CircleImageView>(R.id.adAppIcon).visibility = View.VISIBLE
            adView.findViewById<CircleImageView>(R.id.adAppIcon).setImageDrawable(
                ad.icon.drawable
            )
        }
        if (ad.callToAction == null) {
            adView.findViewById<Button>(R.id.btnAdCallToAction).visibility = View.GONE
        } else {
            adView.findViewById<Button>(R.id.btnAdCallToAction).visibility = View.VISIBLE
            adView.findViewById<Button>(R.id.btnAdCallToAction).text = ad.callToAction
            // Registering the button as the call-to-action view lets the ad view handle clicks on
            // it.
            adView.callToActionView = adView.findViewById<Button>(R.id.btnAdCallToAction)
        }
        // Called after the asset views are assigned, then the container is made visible.
        adView.setNativeAd(ad)
        adView.visibility = View.VISIBLE
    }



}
