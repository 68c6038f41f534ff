/*
 * Shows a map screen that finds the device's location, shows its latitude and longitude, and lets
 * the user copy it, share it as text or recenter the map on it. onCreate sets the layout and
 * subscribes to view-model flags that decide whether an interstitial or a native ad is loaded. It
 * then requests the map asynchronously and checks location permission. Once permission is granted,
 * getCurrentLocation stores each received fix in currentLocation, fills the text views and
 * animates the map; if GPS is off, it asks the user to open location settings and retries from
 * onActivityResult. Pressing back shows any loaded interstitial before leaving.
 */
package com.example.liveearthmap.view.activity

import com.google.android.gms.ads.formats.NativeAdOptions
import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.galvino.livecams.mylivecamerastst.callbacks.EnableGPSCallBack
import com.galvino.livecams.mylivecamerastst.utils.isGPSEnabled
import com.galvino.livecams.mylivecamerastst.utils.messageNoGps
import com.galvino.livecams.mylivecamerastst.utils.showPermissionDialog
import com.example.librarieshub.utils.getInterstitialVsStartAppAdObject
import com.example.librarieshub.viewModels.LocationTrackerViewModel
import com.example.liveearthmap.utils.AdUtils
import com.example.myapplication.CurrentLocationHelper
import com.example.myapplication.OnReceiveLocationListner
import com.example.myapplication.utils.USafeToast
import com.example.myapplication.utils.latlngToAdress
import com.google.android.gms.ads.InterstitialAd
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
import com.startapp.sdk.adsbase.StartAppAd
import de.hdodenhof.circleimageview.CircleImageView
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import dorrilor.livelocations.streetview.livcams.R
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * The activity is its own click listener, map-ready callback and native-ad listener.
 * currentLocation and googleMap are filled later by asynchronous callbacks, so the actions that
 * use them check for null first.
 */
class GPSTrackerActivity : AppCompatActivity(), View.OnClickListener, OnMapReadyCallback,
    UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    /**
     * Binds a loaded native ad into the nativeAdview layout: headline, media view, optional icon
     * and call-to-action, then attaches the ad and reveals the container. A null ad returns early
     * and leaves the container unchanged.
     */
    override fun onUnifiedNativeAdLoaded(nativeAd: UnifiedNativeAd?) {
        nativeAd?:return
        findViewById<UnifiedNativeAdView>(R.id.nativeAdview).findViewById<TextView>(R.id.adTitle).text = nativeAd.headline
        findViewById<UnifiedNativeAdView>(R.id.nativeAdview).mediaView = findViewById<UnifiedNativeAdView>(R.id.nativeAdview).findViewById<MediaView>(R.id.ad_media)
        // Any ImageView the media view later adds as a child is switched to CENTER_CROP, so ad
        // images fill the media area.
        findViewById<UnifiedNativeAdView>(R.id.nativeAdview).mediaView.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                if (child is ImageView) {
                    child.scaleType = ImageView.ScaleType.CENTER_CROP
                }
            }

            override fun onChildViewRemoved(p0: View?, p1: View?) {}
        })
        // When the ad has no icon or no call to action, the matching view is hidden instead of
        // staying as an empty slot.
        if (nativeAd.icon == null) {
            findViewById<UnifiedNativeAdView>(R.id.nativeAdview).findViewById<CircleImageView>(R.id.adAppIcon).visibility = View.GONE
        } else {
            findViewById<UnifiedNativeAdView>(R.id.nativeAdview).findViewById<CircleImageView>(R.id.adAppIcon).visibility = View.VISIBLE
            findViewById<UnifiedNativeAdView>(R.id.nativeAdview).findViewById<CircleImageView>(R.id.adAppIcon).setImageDrawable(nativeAd.icon.drawable)
        }
        if (nativeAd.callToAction == null) {
            findViewById<UnifiedNativeAdView>(R.id.nativeAdview).findViewById<Button>(R.id.btnAdCallToAction).visibility = View.GONE
        } else {
            findViewById<UnifiedNativeAdView>(R.id.nativeAdview).findViewById<Button>(R.id.btnAdCallToAction).visibility = View.VISIBLE
            findViewById<UnifiedNativeAdView>(R.id.nativeAdview).findViewById<Button>(R.id.btnAdCallToAction).text = nativeAd.callToAction
            // The button is registered as callToActionView only when a call to action exists.
            findViewById<UnifiedNativeAdView>(R.id.nativeAdview).callToActionView = findViewById<UnifiedNativeAdView>(R.id.nativeAdview).findViewById<Button>(R.id.btnAdCallToAction)
        }
        // The ad is assigned after the asset views above are set, so it is bound to those views.
        findViewById<UnifiedNativeAdView>(R.id.nativeAdview).nativeAd = nativeAd
        // The same id is looked up as a FrameLayout, which UnifiedNativeAdView extends, so this
        // reveals the ad view itself.
        findViewById<FrameLayout>(R.id.nativeAdview).visibility = View.VISIBLE
    }

    /**
     * Dispatches taps by view id. Copy and share need a known location and show a toast when there
     * is none. The current-location button starts the permission and location flow when no fix
     * exists, or zooms to the known fix.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ibBack -> {
                onBackPressed()
            }
            R.id.btnCopyLocation -> {
                if (currentLocation == null) {
                    USafeToast.show(this, "No location found")
                } else {
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The clipboard text is "latitude,longitude"; for LatLng(51.5, -0.12) it is
                    // 51.5,-0.12.
                    val clip = ClipData.newPlainText("location", "${currentLocation!!.latitude},${currentLocation!!.longitude}")
                    clipboard.setPrimaryClip(clip)
                    USafeToast.show(this, "Copied")
                }
            }
            R.id.btnShareLocation -> {
                if (currentLocation == null) {
                    USafeToast.show(this, "No location found")
                } else {
                    shareLocation()
                }
            }
            R.id.btnCurrentLocation -> {
                if (currentLocation == null) {
                    // Permission counts as missing only when neither fine nor coarse is granted.
                    // The request then asks for fine only, and any denial, including a permanent
                    // one, closes the activity.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        showPermissionDialog(this, "Location Permission", "Hello permision abc ", {
                            KotlinPermissions.with(this) // where this is an FragmentActivity instance
                                .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                                .onAccepted {
                                    getCurrentLocation()
                                }
                                .onDenied {
                                    this@GPSTrackerActivity.finish()
                                }
                                .onForeverDenied {
                                    this@GPSTrackerActivity.finish()
                                }
                                .ask()
                        }, {})
                    } else {
                        // You can use the API that requires the permission.
                        getCurrentLocation()
                    }
                } else {
                    // Recentering uses zoom 14, wider than the zoom 16 applied when a fix first
                    // arrives.
                    googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation!!, 14f))
                }
            }
        }
    }

    /**
     * Builds a plain-text message with a maps link for currentLocation, adds the first
     * reverse-geocoded address line when there is one, and opens the system share chooser. Callers
     * check currentLocation for null first. Any exception, including a failed lookup, is only
     * logged.
     */
    fun shareLocation() {
        try {
            // Build address from location
            val addresses: List<Address>? = latlngToAdress(this, currentLocation)
            // Falls back to the link-only text when the lookup gives null, an empty list or an
            // empty first address line. For 40.0,-74.0 the link ends in q=loc:40.0,-74.0.
            val content: String = if (addresses == null || addresses.isEmpty() || addresses[0].getAddressLine(0).length <= 0) {
                ("Here is my location:\n" + "http://maps.google.com/maps?q=loc:" + currentLocation!!.latitude.toString() + "," + currentLocation!!.longitude.toString() + "\n\n" +
                        "Location shared by :\n" + "https://play.google.com/store/apps/details?id=" + packageName)
            } else {
                ("Here is my location:\n" + addresses[0].getAddressLine(0) + "\n" + "http://maps.google.com/maps?q=loc:" + currentLocation!!.latitude.toString() + "," + currentLocation!!.longitude.toString() + "\n\n" +
                        "Location shared by \n" + "https://play.google.com/store/apps/details?id=" + packageName)
            }
            val sendIntent = Intent(Intent.ACTION_SEND)

            sendIntent.type = "text/plain"
            sendIntent.putExtra(Intent.EXTRA_TEXT, content)
            // createChooser makes the system show the app picker each time rather than use a
            // remembered default.
            startActivity(Intent.createChooser(sendIntent, "Share via"))
        } catch (e: Exception) {
            Timber.e("ErrorOnShare")
        }
    }

    /**
     * Holds whatever the interstitial helper returned. It is typed Any because onBackPressed
     * handles either an AdMob InterstitialAd or a StartAppAd. It stays null when ads are removed,
     * the flag is false or loading fails, since the failure callback is empty.
     */
    var interstitialAd: Any? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar colour is set before super.onCreate. The version check is needed because
        // statusBarColor exists only from Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.statusBarColor = ContextCompat.getColor(this, R.color.livecam_startcolor)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gps_tracker)
        // Caches the ad-removal flag, which the two ad observers below read whenever they receive
        // a value. A null emission would throw at the !!.
        locationTrackerViewModel.isAutoAdsRemoved().observe(this) {
            isAutoAdsRemoved = it!!
        }
        // An interstitial is requested only when ads are not removed and the view model's flag is
        // true; it is shown later in onBackPressed.
        locationTrackerViewModel.locationTrackerInterstitial().observe(this) {
            if (!isAutoAdsRemoved) {
                if (it) {
                    getInterstitialVsStartAppAdObject(this, getString(R.string.splash_interstitial), {
                        interstitialAd = it
                    }, {})
                }
            }
        }

        locationTrackerViewModel.locationTrackerNative().observe(this) {
            if (!isAutoAdsRemoved) {
            if (it) {
                // Requests one native ad with AdChoices placed top-left. The anonymous listener
                // forwards the result to the activity's own onUnifiedNativeAdLoaded, which fills
                // the layout.
                AdUtils.loadNativeAd(this, 1, getString(R.string.location_tracker_native), NativeAdOptions.ADCHOICES_TOP_LEFT, object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
                    override fun onUnifiedNativeAdLoaded(p0: UnifiedNativeAd?) {
                        this@GPSTrackerActivity.onUnifiedNativeAdLoaded(p0)
                    }
                })
            }
            }
        }


        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = getString(R.string.gps_tracker)
        supportActionBar?.setDisplayHomeAsUpEnabled(true )
        // In a fresh onCreate googleMap is still null, so the map is requested here and delivered
        // to onMapReady. A missing or wrong-typed map fragment is caught and only printed, leaving
        // googleMap null, and the ?. calls elsewhere tolerate that.
        if (googleMap == null) {
            try {
                mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
                mapFragment!!.getMapAsync(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        initViews()
        // The permission check runs after the buttons are wired, and the location callback it can
        // start writes to tvLatitude and tvLongitude.
        checkLocationPermissions()
    }

    fun initViews() {
        findViewById<ImageButton>(R.id.btnCurrentLocation).setOnClickListener(this)
        findViewById<Button>(R.id.btnCopyLocation).setOnClickListener(this)
        findViewById<Button>(R.id.btnShareLocation).setOnClickListener(this)
    }

    var mapFragment: SupportMapFragment? = null
    /**
     * Stores the map and moves its watermark. The map's own my-location button stays off;
     * btnCurrentLocation does the recentering instead.
     */
    override fun onMapReady(p0: GoogleMap?) {
        this.googleMap=p0
        setGoogleLogo()
        googleMap?.uiSettings!!.isMyLocationButtonEnabled = false
    }

    /**
     * Moves the view tagged "GoogleWatermark" inside the map fragment's view to the top-start
     * corner by clearing its bottom, left and end rules and adding top and start ones. If that
     * view is missing or its params are not RelativeLayout params, the !! or the cast throws.
     */
    fun setGoogleLogo() {
        val mapView = mapFragment!!.view!!
        val googleLogo = mapView.findViewWithTag<View>("GoogleWatermark")
        val logoParams = googleLogo.layoutParams as RelativeLayout.LayoutParams
        logoParams.addRule(
            RelativeLayout.ALIGN_PARENT_BOTTOM,
            0
        ) //Remove previous ALIGN_PARENT_BOTTOM
        logoParams.addRule(
            RelativeLayout.ALIGN_PARENT_LEFT,
            0
        ) //Remove previous ALIGN_PARENT_LEFT
        logoParams.addRule(
            RelativeLayout.ALIGN_PARENT_START,
            RelativeLayout.TRUE
        ) //Add top and start position
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE)
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
        googleLogo.layoutParams = logoParams
    }

    /**
     * Request code for the location-settings screen, matched in onActivityResult.
     */
    val RC_GPS = 1
    /**
     * Runs the same flow as a tap on btnCurrentLocation: an explanation dialog, then a
     * fine-location request that either starts location updates or closes the activity. The
     * dialog's second callback is empty, so cancelling it leaves the screen open without a
     * location.
     */
    fun checkLocationPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog(this, "Location Permission", "Hello permision abc ", {
                KotlinPermissions.with(this) // where this is an FragmentActivity instance
                    .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                    .onAccepted {
                        getCurrentLocation()
                    }
                    .onDenied {
                        this@GPSTrackerActivity.finish()
                    }
                    .onForeverDenied {
                        this@GPSTrackerActivity.finish()
                    }
                    .ask()
            }, {})
        } else {
            getCurrentLocation()
        }
    }

    /**
     * Starts location updates through CurrentLocationHelper when GPS is on. Otherwise it offers to
     * open location settings and closes the activity if the user cancels. A null result is
     * ignored.
     */
    fun getCurrentLocation() {
        if (isGPSEnabled(this)) {
            CurrentLocationHelper(this, false, object : OnReceiveLocationListner {
                override fun onLocationReceive(locationResult: LocationResult?) {
                    locationResult ?: return
                    // Each received fix overwrites currentLocation. lastLocation!! throws if the
                    // result holds no location.
                    currentLocation = LatLng(locationResult.lastLocation!!.latitude, locationResult.lastLocation!!.longitude)
                    this@GPSTrackerActivity.findViewById<TextView>(R.id.tvLatitude).text = currentLocation!!.latitude.toString()
                    this@GPSTrackerActivity.findViewById<TextView>(R.id.tvLongitude).text = currentLocation!!.longitude.toString()
                    // The map's my-location layer is turned on only after a fix has arrived.
                    enableMapControls()
                    googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(locationResult.lastLocation!!.latitude, locationResult.lastLocation!!.longitude), 16f))
                }
            })

        } else {
            messageNoGps(this@GPSTrackerActivity, object : EnableGPSCallBack {
                override fun onYesClick() {
                    startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), RC_GPS)
                }

                override fun onCancelClick() {
                    finish()
                }

            })

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_GPS) {
            // A retry happens only if GPS is now on; otherwise the screen stays without a
            // location and without another prompt.
            if (isGPSEnabled(this)) {
                getCurrentLocation()
            }
        }
    }

    /**
     * The latest fix. It is null until the first location update, and copy, share and recenter
     * check it before use.
     */
    var currentLocation: LatLng? = null
    /**
     * The toolbar's home arrow acts like back, so the interstitial logic in onBackPressed applies
     * to it too. The method returns true for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item?.itemId){
            android.R.id.home -> onBackPressed()
        }
        return true
    }

    /**
     * Lint's permission warning is suppressed because this method makes no permission check of its
     * own. The Maps SDK throws SecurityException if the layer is enabled without location
     * permission.
     */
    @SuppressLint("MissingPermission")
    fun enableMapControls() {
        googleMap?.isMyLocationEnabled = true
    }

    /**
     * Null until onMapReady. Every use outside onMapReady goes through ?., so calls made before
     * the map is ready do nothing.
     */
    var googleMap: GoogleMap? = null

    /**
     * Resolved by Koin when first accessed, which happens in onCreate after super.onCreate.
     */
    val locationTrackerViewModel : LocationTrackerViewModel by inject()
    var isAutoAdsRemoved = false
    /**
     * Shows an AdMob interstitial only if it has finished loading, or a StartApp ad whenever one
     * is held, then continues back navigation straight away.
     */
    override fun onBackPressed() {
        interstitialAd?.let {
            if (it is InterstitialAd) {
                if (it.isLoaded) {
                    it.show()
                }
            } else if (it is StartAppAd) {
                it.showAd()
            }
        }
        super.onBackPressed()
    }

    /**
     * Wraps the base context with ViewPump, so views inflated by this activity pass through its
     * inflation interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
