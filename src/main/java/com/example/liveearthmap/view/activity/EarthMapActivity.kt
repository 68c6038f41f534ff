/*
 * Shows a map screen with a movable marker, map-type and traffic toggles, a tilted 3D camera, the
 * device's current location, place search and sharing of the marked point. Setup starts in
 * onCreate once a network check passes, then initAllScreenViews requests the map asynchronously,
 * and onMapReady configures it and installs the tap handler. The shared field selectedLatLng is
 * updated by map taps, the default location, location fixes and search results, and shareLocation
 * reads it. An interstitial ad object, chosen by the view model's ads-removed flag, is stored as
 * Any and shown on back navigation.
 */
package com.example.liveearthmap.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.galvino.livecams.mylivecamerastst.callbacks.DialogClickCallBack
import com.galvino.livecams.mylivecamerastst.utils.ActivateGps
import com.galvino.livecams.mylivecamerastst.utils.Utils
import com.galvino.livecams.mylivecamerastst.utils.isGPSEnabled
import com.galvino.livecams.mylivecamerastst.utils.showNoInternetDialog
import com.galvino.livecams.mylivecamerastst.utils.showPermissionDialog
import com.example.librarieshub.constants.RC_SEARCH_LOCATION
import com.example.librarieshub.utils.getInterstitialVsStartAppAdObject
import com.example.librarieshub.viewModels.EarthMapActivityViewModel
import com.example.myapplication.CurrentLocationHelper
import com.example.myapplication.OnReceiveLocationListner
import com.example.myapplication.utils.requestAllPermissions
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.startapp.sdk.adsbase.StartAppAd

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import kotlinx.android.synthetic.main.activity_earth_map.*

import dorrilor.livelocations.streetview.livcams.R

import org.koin.android.ext.android.inject

import timber.log.Timber

class EarthMapActivity : AppCompatActivity(), OnMapReadyCallback, View.OnClickListener {

    /**
     * Request code passed to ActivateGps; onActivityResult matches it to retry the location lookup
     * or close the screen.
     */
    val RC_GPS: Int = 1
    var googleMap: GoogleMap? = null
    /**
     * Records whether the camera is currently tilted; rotateMapTo3DView flips it and onClick reads
     * it to pick the button icon.
     */
    var is3DEnabled = false

    val earthMapActivityViewModel: EarthMapActivityViewModel by inject()

    var mapFragment: SupportMapFragment? = null
    /**
     * The point that sharing uses; each tap, search result or location fix replaces it, and
     * setDefaultLocation seeds it.
     */
    var selectedLatLng: LatLng? = null
    /**
     * Cached fix from the first successful lookup; once set, getCurrentLocation only pans to it
     * instead of asking for a new fix.
     */
    var currentLocation: Location? = null
    /**
     * Typed as Any because the ad helper may deliver either an InterstitialAd or a StartAppAd;
     * onBackPressed checks which one it holds.
     */
    var interstitialAd: Any? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Bar colours are set before super.onCreate and only on API 21 and above, where Window
        // exposes these setters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.livecam_startcolor)
            window.navigationBarColor = ContextCompat.getColor(this, R.color.livecam_startcolor)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_earth_map)
        // Without a connection the screen stays empty behind a dialog until the connection returns
        // or the user cancels.
        if (Utils.isNetworkConnected(this))
            initAllScreenViews()
        else {
            // The same callback object passes itself to the dialog again, so each retry while
            // still offline reopens the dialog, and cancel closes the activity.
            showNoInternetDialog(this, object : DialogClickCallBack {
                override fun onClick(dialog: Any) {
                    (dialog as AlertDialog).dismiss()
                    if (!Utils.isNetworkConnected(this@EarthMapActivity))
                        showNoInternetDialog(this@EarthMapActivity, this)
                    else {
                        this@EarthMapActivity.initAllScreenViews()
                    }
                }
                override fun onCancelClick() {
                    this@EarthMapActivity.finish()
                }
            })
        }
    }

    fun initAllScreenViews() {
        // The observer runs on each emission of the ads-removed flag while the activity is active,
        // so an interstitial is requested each time it reports false.
        earthMapActivityViewModel.isAutoAdsRemoved().observe(this, androidx.lifecycle.Observer {
            setAutoAdsRemoved(it)
            if(!it){
                val id = getString(R.string.splash_interstitial)
                getInterstitialVsStartAppAdObject(this,id,{ interstitialAd=it},{})
            }
        })
        setClickListners()
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(getString(com.galvino.livecams.mylivecamerastst.R.string.earth_map))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The map is requested only once; a missing or wrong fragment makes the cast throw, and
        // the catch only logs the stack trace.
        try {
            if (googleMap == null) {
                mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
                if (mapFragment != null) mapFragment!!.getMapAsync(this)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

    }


    fun setClickListners() {
        ibShareLocation.setOnClickListener(this)
        btnNormal.setOnClickListener(this)
        btnNight.setOnClickListener(this)
        btnTerrain.setOnClickListener(this)
        btnSatelite.setOnClickListener(this)
        ivTraffic.setOnClickListener(this)
        ivThreeD.setOnClickListener(this)
        ivCurrentLocation.setOnClickListener(this)
        ibZoomin.setOnClickListener(this)
        ibZoomOut.setOnClickListener(this)
    }

    /**
     * Callback of getMapAsync; it starts in satellite mode with traffic on, hides the built-in
     * controls that the custom buttons replace, and drops any old markers before placing the
     * default one.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        this.googleMap = googleMap
        setGoogleLogo()
        this.googleMap?.isTrafficEnabled = true
        this.googleMap?.mapType = GoogleMap.MAP_TYPE_SATELLITE
        this.googleMap?.uiSettings?.isZoomControlsEnabled = false
        this.googleMap?.uiSettings?.isCompassEnabled = false
        this.googleMap?.uiSettings?.isMapToolbarEnabled = false
        this.googleMap?.uiSettings?.isMyLocationButtonEnabled = false
        this.googleMap?.clear()
        setDefaultLocation()

        // The blue my-location layer is turned on only when fine location is already granted,
        // since enabling it without that permission would throw.
        if ((ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
                    == PackageManager.PERMISSION_GRANTED)
        ) {
            enableMapControls()
        }

        // A tap keeps a single marker: the map is cleared, one marker is placed at the tapped
        // point and the camera pans there without changing zoom.
        this.googleMap?.setOnMapClickListener { latLng: LatLng ->
            selectedLatLng = latLng
            this.googleMap?.clear()
            this.googleMap?.let {
                var marker = it.addMarker(MarkerOptions().position(LatLng(latLng.latitude,latLng.longitude)))
                marker?.setIcon(BitmapDescriptorFactory.defaultMarker())
            }
            this.googleMap?.moveCamera(
                CameraUpdateFactory.newLatLng(LatLng(latLng.latitude,latLng.longitude))
            )
        }
    }

    /**
     * Places the starting marker and animates to it at zoom 14; it does not clear the map, so
     * callers clear first when needed.
     */
    fun setDefaultLocation() {
        selectedLatLng = LatLng(37.797224, -122.460597)
        googleMap?.let {
            var marker = it.addMarker(MarkerOptions().position(selectedLatLng!!))
            marker?.setIcon(BitmapDescriptorFactory.defaultMarker())
        }
        googleMap?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                selectedLatLng!!, 14f
            )
        )
    }

    // Moves the Google watermark to the top-start corner of the map
    fun setGoogleLogo() {
        // The watermark is looked up by its view tag and assumed to sit in a RelativeLayout; if
        // the fragment view, the tagged view or its layout params are absent, it leaves the logo
        // as is.
        val watermark = mapFragment?.view?.findViewWithTag<View>("GoogleWatermark")
            ?: return
        val rlp = watermark.layoutParams
        if (rlp == null) {
            return
        }
        val params: RelativeLayout.LayoutParams =
            rlp as RelativeLayout.LayoutParams
        // For addRule, a subject of 0 removes the rule and -1 is RelativeLayout.TRUE, so the
        // bottom, left and end anchors are dropped and top and start are set.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
        params.addRule(RelativeLayout.ALIGN_PARENT_START, -1)
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1)
        params.addRule(RelativeLayout.ALIGN_PARENT_END, 0)


        watermark.layoutParams = params

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.earth_map_activity_menu, menu)
        return true
    }

    /**
     * Home acts like back, so it shows the ad and rating logic too; search opens SearchActivity
     * for a result. Returning true marks every item, known or not, as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        when (item?.itemId) {
            android.R.id.home -> onBackPressed()
        }
        when (item?.itemId) {
            R.id.action_search -> {
                val intent = Intent(this, SearchActivity::class.java)
                startActivityForResult(intent, RC_SEARCH_LOCATION)
            }
        }
        return true
    }


    /**
     * Callers either check ACCESS_FINE_LOCATION first or call this after a location fix, which is
     * why the lint warning is suppressed.
     */
    @SuppressLint("MissingPermission")
    fun enableMapControls() {
        this.googleMap?.isMyLocationEnabled = true
    }

    /**
     * One listener serves all buttons registered in setClickListners and dispatches on the view
     * id.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            // Normal and night share MAP_TYPE_NORMAL and differ only by the raw JSON style loaded;
            // the satellite and terrain branches change only the type.
            R.id.btnNormal -> {
                this.googleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
                this.googleMap?.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                        this,
                        R.raw.normal_mode_map
                    )
                )
            }
            R.id.btnSatelite -> {
                this.googleMap?.mapType = GoogleMap.MAP_TYPE_SATELLITE
            }
            R.id.btnTerrain -> {
                this.googleMap?.mapType = GoogleMap.MAP_TYPE_TERRAIN
            }
            R.id.btnNight -> {
                this.googleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
                this.googleMap?.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                        this,
                        R.raw.night_mode_map
                    )
                )
            }
            R.id.ibShareLocation -> {
                shareLocation()
            }
            // When the map is still null the else branch runs, so the icon shows traffic on while
            // the map call does nothing.
            R.id.ivTraffic -> {
                if (this.googleMap != null && this.googleMap!!.isTrafficEnabled) {
                    ivTraffic.setImageResource(R.drawable.ic_traffic_off)
                    this.googleMap?.isTrafficEnabled = false
                } else {
                    ivTraffic.setImageResource(R.drawable.ic_traffic_on)
                    this.googleMap?.isTrafficEnabled = true
                }
            }
            // The icon is chosen from the state before rotateMapTo3DView flips it, so it shows the
            // mode that the next press will switch to.
            R.id.ivThreeD -> {
                if (is3DEnabled)
                    ivThreeD.setImageResource(R.drawable.ic_three_d_map)
                else
                    ivThreeD.setImageResource(R.drawable.ic_two_d_map)
                rotateMapTo3DView()
            }

            // Without fine location the user first sees an explanation dialog; confirming requests
            // the permission and a grant proceeds to getCurrentLocation.
            R.id.ivCurrentLocation -> {

                if ((ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                            != PackageManager.PERMISSION_GRANTED)
                ) {
                    showPermissionDialog(this, "Location Permission", "Location permission required to get current location", {
                        requestAllPermissions(this,
                                this,
                                { getCurrentLocation() },
                                {},
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    }, {})

                } else {
                    getCurrentLocation()
                }



            }
            R.id.ibZoomin -> {
                this.googleMap?.animateCamera(CameraUpdateFactory.zoomIn())
            }
            R.id.ibZoomOut -> {
                this.googleMap?.animateCamera(CameraUpdateFactory.zoomOut())
            }
        }
    }

    /**
     * Builds a plain-text share message and hands it to the system chooser; with no point selected
     * only a toast appears.
     */
    fun shareLocation() {

        if (selectedLatLng != null) {
            try {
                // Latitude and longitude go into the query as loc:lat,lng; for a point at 1.5,
                // 2.25 the text carries q=loc:1.5,2.25.
                val uri = "Here is my location\n" + "http://maps.google.com/maps?q=" +
                        "loc:" + "${selectedLatLng!!.latitude}" + "," +
                        selectedLatLng!!.longitude + "\n" + "\n" +
                        "Location shared by Live Earth Map" + "\n" +
                        "http://link.example/app"

                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                sharingIntent.putExtra(Intent.EXTRA_TEXT, uri)
                startActivity(Intent.createChooser(sharingIntent, "Share via"))
            } catch (e: java.lang.Exception) {
                Timber.e("ErrorOnShare")
            }

        } else {
            Toast.makeText(this,"No location selected to share",Toast.LENGTH_SHORT).show()
        }

    }


    /**
     * Keeps the current target and zoom and toggles between a flat camera (bearing 0, tilt 0) and
     * a tilted one (bearing 45, tilt 70).
     */
    fun rotateMapTo3DView() {

        if (googleMap == null) {
            Toast.makeText(this, "Map not loaded", Toast.LENGTH_SHORT).show()
            return
        }
        val curlat = googleMap!!.cameraPosition.target.latitude
        val curlong = googleMap!!.cameraPosition.target.longitude
        val targerlatLng = LatLng(curlat, curlong)

        if (is3DEnabled) {
            is3DEnabled = false
            val position: CameraPosition = CameraPosition.Builder()
                .target(targerlatLng)
                .zoom(googleMap!!.cameraPosition.zoom)
                .bearing(0f)
                .tilt(0f)
                .build()

            googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(position))

        } else {
            is3DEnabled = true
            val position2: CameraPosition = CameraPosition.Builder()
                .target(targerlatLng)
                .zoom(googleMap!!.cameraPosition.zoom)
                .bearing(45f)
                .tilt(70f)
                .build()
            googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(position2))
        }
    }

    /**
     * Three cases: a cached fix just pans at zoom 14; no cache with GPS on asks
     * CurrentLocationHelper for a fix; no cache with GPS off starts ActivateGps, whose result
     * returns through onActivityResult.
     */
    fun getCurrentLocation() {
        if (currentLocation == null) {
            if (isGPSEnabled(this)) {

                CurrentLocationHelper(
                    this,
                    true,
                    object : OnReceiveLocationListner {
                        override fun onLocationReceive(result: LocationResult?) {
                            if (result == null) {
                                return
                            }
                            selectedLatLng = LatLng(result.lastLocation!!.latitude,result.lastLocation!!.longitude)
                            googleMap?.let {
                                var marker = it.addMarker(MarkerOptions().position(selectedLatLng!!))
                                marker?.setIcon(BitmapDescriptorFactory.defaultMarker())
                            }
                            // Caching the fix here makes later presses skip the helper; the new
                            // marker is added without clearing, so the tapped or searched marker
                            // stays too.
                            currentLocation = result.lastLocation
                            enableMapControls()
                            googleMap?.animateCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    LatLng( result.lastLocation!!.latitude,result.lastLocation!!.longitude), 16f
                                )
                            )

                        }
                    }
                )
            } else
                ActivateGps(this, RC_GPS)
        } else {
            googleMap?.let {
                it.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            currentLocation!!.latitude,
                            currentLocation!!.longitude
                        ), 14f
                    )
                )
            }
        }
    }

    /**
     * Unless the user opted out, the static rating status is set to Show before leaving; an AdMob
     * interstitial is shown only when loaded, while a StartAppAd is shown directly.
     */
    override fun onBackPressed() {
        if(MainActivity.ratinbarStatus != MainActivity.RatingBarStatus.DontShowAgain){
            MainActivity.ratinbarStatus = MainActivity.RatingBarStatus.Show
        }
        if(interstitialAd!=null){
            if(interstitialAd is InterstitialAd) {
                if ((interstitialAd as InterstitialAd).isLoaded) {
                    (interstitialAd as InterstitialAd).show()
                }
            }
            else if(interstitialAd is StartAppAd){
                (interstitialAd as StartAppAd).showAd()
            }
        }
        super.onBackPressed()
    }

    /**
     * Search results arrive as lat and lng extras defaulting to 0.0; GPS results either retry the
     * lookup or close the screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SEARCH_LOCATION) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    val lat = data.getDoubleExtra(com.example.librarieshub.constants.lat, 0.0)
                    val lng = data.getDoubleExtra(com.example.librarieshub.constants.lng, 0.0)
                    // A coordinate exactly equal to 0.0 on either axis is treated as no result, so
                    // such points never replace the marker.
                    if (lat != 0.0 && lng != 0.0) {
                        selectedLatLng = LatLng(lat, lng)
                        googleMap?.clear()
                        googleMap?.let {
                            var marker = it.addMarker(MarkerOptions().position(selectedLatLng!!))
                            marker?.setIcon(BitmapDescriptorFactory.defaultMarker())
                        }


                        googleMap?.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                selectedLatLng!!, 16f
                            )
                        )
                    }
                }
            }
        } else if (requestCode == RC_GPS) {
            if (requestCode == RC_GPS && resultCode == RESULT_OK)
                getCurrentLocation()
            else
                finish()
        }
    }

    /**
     * Wrapping the base context routes this activity's view inflation through ViewPump and any
     * interceptors it has configured.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    fun setAutoAdsRemoved(isautoadsremoved: Boolean) {
    }
}
