/*
 * Shows a map with a fixed centre marker and looks up the street address of whatever point the
 * camera settles on, so the user can copy or share it. onCreate wires ad observers, requests the
 * map asynchronously, binds the buttons and starts the location-permission check; onMapReady then
 * registers this activity for camera events. Every camera stop runs a background reverse-geocode
 * and writes the result to tvAddress. Location requests go from checkLocationPermissions to
 * getCurrentLocation, with a GPS-settings round trip through onActivityResult, and search results
 * come back through onActivityResult too. googleMap, currentLocation, selectedLatLng and
 * interstitialAd are the state shared across these callbacks.
 */
package com.example.liveearthmap.view.activity

import com.google.android.gms.ads.formats.NativeAdOptions
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.galvino.livecams.mylivecamerastst.callbacks.EnableGPSCallBack
import com.galvino.livecams.mylivecamerastst.utils.isGPSEnabled
import com.galvino.livecams.mylivecamerastst.utils.messageNoGps
import com.galvino.livecams.mylivecamerastst.utils.showPermissionDialog
import com.example.librarieshub.constants.RC_SEARCH_LOCATION
import com.example.librarieshub.constants.lat
import com.example.librarieshub.constants.lng
import com.example.librarieshub.utils.getInterstitialVsStartAppAdObject
import com.example.librarieshub.viewModels.AddressFinderViewModel
import com.example.liveearthmap.utils.AdUtils
import com.example.myapplication.CurrentLocationHelper
import com.example.myapplication.OnReceiveLocationListner
import com.example.myapplication.utils.AddressUtility
import com.example.myapplication.utils.USafeToast
import com.example.myapplication.utils.share
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.kotlinpermissions.KotlinPermissions
import com.kotlinpermissions.ResponsePermissionCallback
import com.startapp.sdk.adsbase.StartAppAd
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlinx.android.synthetic.main.activity_address_finder.*
import kotlinx.android.synthetic.main.activity_address_finder.view.*
import dorrilor.livelocations.streetview.livcams.R
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.koin.android.ext.android.inject

/**
 * The activity implements each listener interface itself, so `this` is what gets passed as the
 * click listener, map callback, camera listeners and native-ad listener.
 */
class AddressFinderActivity : AppCompatActivity(), View.OnClickListener, OnMapReadyCallback,
    GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener,
    UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    /**
     * onActivityResult tests RC_GPS before RC_SEARCH_LOCATION, so if the two codes were equal the
     * search branch would never run.
     */
    val RC_GPS = 1
    /**
     * Injected lazily by Koin; the first access is the observer setup in onCreate.
     */
    val addressFinderViewModel by inject<AddressFinderViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // statusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.statusBarColor = ContextCompat.getColor(this, R.color.livecam_startcolor)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_finder)
        // A Google or StartApp interstitial is requested only when ads are not removed. The
        // success lambda stores it for onBackPressed; the failure lambda is empty, so
        // interstitialAd stays null.
        addressFinderViewModel.isAutoAdsRemoved().observe(this, Observer {
            isAutoAdsRemoved = it
            if (!it) {
                getInterstitialVsStartAppAdObject(this, getString(R.string.splash_interstitial),
                    {
                        interstitialAd = it
                    },
                    {
                    }
                )
            }
        })
        // This reads isAutoAdsRemoved as set by the observer above; until that LiveData emits, the
        // flag is still false and the native ad loads. The loaded ad arrives in
        // onUnifiedNativeAdLoaded.
        addressFinderViewModel.addressFinderNative().observe(this, Observer {
            if (!isAutoAdsRemoved) {
                if (it) {
                    AdUtils.loadNativeAd(
                        this,
                        1,
                        getString(com.galvino.livecams.mylivecamerastst.R.string.address_finder_native),
                        NativeAdOptions.ADCHOICES_TOP_LEFT,
                        this
                    )
                }
            }
        })
        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(com.galvino.livecams.mylivecamerastst.R.string.address)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // If the fragment lookup or cast throws, the exception is only printed, googleMap stays
        // null and no camera listeners are ever registered.
        try {
            if (googleMap == null) {
                mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
                mapFragment?.getMapAsync(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        initViews()
        // Running the permission check at start lets the map jump to the user's position without a
        // button press.
        checkLocationPermissions()

    }

    /**
     * Ads count as enabled until the view model reports otherwise.
     */
    var isAutoAdsRemoved = false
    fun initViews() {
        btnCurrentLocation.setOnClickListener(this)
        btnCopyAddress.setOnClickListener(this)
        btnShareAddress.setOnClickListener(this)
    }

    var mapFragment: SupportMapFragment? = null
    var googleMap: GoogleMap? = null
    /**
     * Typed Any because it can hold either an InterstitialAd or a StartAppAd; onBackPressed
     * branches on the runtime type.
     */
    var interstitialAd: Any? = null
    /**
     * Written both by camera-idle lookups and by search results.
     */
    var selectedLatLng: LatLng? = null
    /**
     * The built-in my-location button is hidden because btnCurrentLocation covers that job. The
     * two listeners make every pan end in a geocode. The `!!` on uiSettings throws if the callback
     * delivers a null map.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        this.googleMap = googleMap
        setGoogleLogo()
        this.googleMap?.uiSettings!!.isMyLocationButtonEnabled = false
        this.googleMap?.setOnCameraIdleListener(this)
        this.googleMap?.setOnCameraMoveStartedListener(this)
    }

    // Moves the Google watermark to the top start corner of the map
    fun setGoogleLogo() {
        // This relies on the map fragment's view containing a child tagged "GoogleWatermark"
        // inside a RelativeLayout. A rule value of 0 removes that anchor, and reassigning
        // layoutParams forces a relayout.
        val view = mapFragment?.view!!
        val googleLogo = view.findViewWithTag<View>("GoogleWatermark")
        val glParams =
            googleLogo.layoutParams as RelativeLayout.LayoutParams
        glParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
        glParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
        glParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
        glParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        glParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
        googleLogo.layoutParams = glParams
    }

    /**
     * Cached from the first location fix; later presses reuse it instead of asking for a new fix.
     */
    var currentLocation: LatLng? = null
    /**
     * Geocoding can block, so it runs on Anko's background thread. cameraPosition is captured at
     * idle time, so later pans do not change the coordinates being looked up.
     */
    override fun onCameraIdle() {
        googleMap?.cameraPosition?.let { cameraPosition ->
            doAsync {
                val addressComponant = AddressUtility.getAddress(
                    this@AddressFinderActivity,
                    cameraPosition.target.latitude,
                    cameraPosition.target.longitude
                )
                uiThread {
                    // The marker and selectedLatLng update before the empty-result check. When no
                    // address is found, tvAddress keeps its previous text.
                    dote_marker.visibility = View.VISIBLE
                    selectedLatLng = LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude)

                    if (addressComponant == null || addressComponant.size <= 0) {
                        USafeToast.show(this@AddressFinderActivity, "No Address Found")
                        return@uiThread
                    }
                    // Displays the element at index 1 of the list AddressUtility returns.
                    tvAddress.text = addressComponant[1]
                }

            }
        }

    }

    override fun onCameraMoveStarted(i: Int) {

    }

    /**
     * A null view yields a null id, which matches no branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ibBack -> {
                finish()
            }
            // Copies whatever tvAddress currently shows, which may be an earlier address if the
            // last lookup found nothing.
            R.id.btnCopyAddress -> {
                (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText("location", tvAddress.text))
                USafeToast.show(this, "Copied")
            }
            R.id.btnShareAddress -> {
                share(this, "Address", tvAddress.text)
            }
            // Re-runs the permission flow. Once currentLocation is cached, this only recentres the
            // map.
            R.id.btnCurrentLocation -> {
                checkLocationPermissions()
            }
        }
    }

    fun checkLocationPermissions() {
        // The dialog appears only when neither fine nor coarse location is granted. Coarse alone
        // goes straight to getCurrentLocation. The dialog's second lambda is empty, so dismissing
        // it leaves the activity open without a location.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            showPermissionDialog(
                this,
                "Location Permission",
                "Hello permision abc ",
                {
                    // Only fine location is requested. A denial, temporary or permanent, closes
                    // the activity.
                    KotlinPermissions.with(this)
                        .permissions(
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                        .onAccepted(object : ResponsePermissionCallback {
                            override fun onResult(list: List<String>) {
                                getCurrentLocation()
                            }
                        })
                        .onDenied {
                            finish()
                        }
                        .onForeverDenied {
                            finish()
                        }
                        .ask()
                },
                {}
            )
        } else {
            getCurrentLocation()
        }
    }

    /**
     * Three paths: there is no cached fix and GPS is on, there is no fix and GPS is off, or a
     * cached fix exists. The first fix zooms to 16; later calls reuse the cache at zoom 14.
     */
    fun getCurrentLocation() {
        if (currentLocation == null) {
            if (isGPSEnabled(this@AddressFinderActivity)) {
                CurrentLocationHelper(
                    this@AddressFinderActivity,
                    true,
                    object : OnReceiveLocationListner {
                        override fun onLocationReceive(lastLocation: LocationResult?) {
                            // A null result is ignored and currentLocation stays null, so the next
                            // press requests a fix again.
                            lastLocation ?: return
                            currentLocation = LatLng(
                                lastLocation.lastLocation!!.latitude,
                                lastLocation.lastLocation!!.longitude
                            )
                            // Turning on the blue location dot needs the permission, which this
                            // callback is reached only after checking.
                            enableMapControls()
                            googleMap?.animateCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    LatLng(
                                        currentLocation!!.latitude,
                                        currentLocation!!.longitude
                                    ), 16f
                                )
                            )
                        }
                    })
            } else {
                // With GPS off, the user is prompted. Cancelling closes the activity.
                messageNoGps(this, object : EnableGPSCallBack {
                    override fun onYesClick() {
                        val callGPSSettingIntent =
                            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        // On return, onActivityResult calls getCurrentLocation again only if
                        // GPS is now on.
                        startActivityForResult(callGPSSettingIntent, RC_GPS)
                    }

                    override fun onCancelClick() {
                        finish()
                    }
                })
            }
        } else {
            googleMap?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        currentLocation!!.latitude,
                        currentLocation!!.longitude
                    ), 14f
                )
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.earth_map_activity_menu, menu)
        return true
    }

    /**
     * Home goes through onBackPressed so the interstitial also shows for the up arrow. Returning
     * true marks every item as handled, including unknown ones.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.action_search -> {
                startActivityForResult(
                    Intent(this, SearchActivity::class.java),
                    RC_SEARCH_LOCATION
                )
            }
        }
        return true
    }

    /**
     * super.onBackPressed runs whether or not an ad is shown. A Google interstitial needs
     * isLoaded, while a StartAppAd is shown without a readiness check.
     */
    override fun onBackPressed() {
        interstitialAd?.let {
            if (it is InterstitialAd && it.isLoaded) {
                it.show()
            } else if (it is StartAppAd) {
                it.showAd()
            }
        }
        super.onBackPressed()
    }

    /**
     * The lint warning is suppressed because the permission is checked earlier on the path that
     * reaches this method, not here.
     */
    @SuppressLint("MissingPermission")
    fun enableMapControls() {
        googleMap?.apply {
            isMyLocationEnabled = true
        }
    }

    /**
     * Binds the native ad. The title and media view come first; images added to the media view are
     * scaled CENTER_INSIDE. Icon and call-to-action are hidden when the ad lacks them. setNativeAd
     * runs after the asset views are assigned so the SDK registers them, and the view is revealed
     * last.
     */
    override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd?) {
        ad ?: return
        nativeAdview.findViewById<TextView>(R.id.adTitle).text = ad.headline
        nativeAdview.mediaView = nativeAdview.findViewById(R.id.ad_media)
        nativeAdview.mediaView
            .setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View?, child: View?) {
                    if (child is ImageView) {
                        child.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    }
                }

                override fun onChildViewRemoved(parent: View?, child: View?) {
                }

            })

        ad.icon.apply {
            if (ad.icon == null) {
                nativeAdview.adAppIcon.visibility = View.GONE
            } else {
                nativeAdview.adAppIcon.visibility = View.VISIBLE
                nativeAdview.adAppIcon.setImageDrawable(ad.icon.drawable)
            }
        }
        ad.callToAction.apply {
            if (ad.callToAction == null) {
                nativeAdview.btnAdCallToAction.visibility =
                    View.GONE
            } else {
                nativeAdview.btnAdCallToAction.visibility =
                    View.VISIBLE
                nativeAdview.btnAdCallToAction.text = ad.callToAction
                nativeAdview.setCallToActionView(nativeAdview.btnAdCallToAction)
            }
        }
        nativeAdview.setNativeAd(ad)
        nativeAdview.visibility = View.VISIBLE
    }

    /**
     * After the GPS settings screen, the location is fetched again only if GPS is now on. Any
     * result code is accepted, because the settings screen does not report one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_GPS) {
            if (isGPSEnabled(this)) {
                getCurrentLocation()
            }
        } else if (requestCode == RC_SEARCH_LOCATION) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) return
                // getDoubleExtra returns 0.0 when the key is missing, so either coordinate being
                // 0.0 counts as no result. That also rejects a genuine point such as latitude 0.0
                // on the equator.
                val tempLat = data.getDoubleExtra(lat, 0.0)
                val tempLng = data.getDoubleExtra(lng, 0.0)
                if (tempLat == 0.0 || tempLng == 0.0)
                    return
                selectedLatLng = LatLng(tempLat, tempLng)
                // clear removes map overlays. The animation ends in a camera-idle event, so
                // onCameraIdle geocodes the searched point and overwrites selectedLatLng with the
                // camera target.
                googleMap?.clear()
                googleMap?.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        selectedLatLng!!, 16f
                    )
                )
            }

        }
    }

    /**
     * Wrapping the base context routes this activity's view inflation through ViewPump's
     * interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
