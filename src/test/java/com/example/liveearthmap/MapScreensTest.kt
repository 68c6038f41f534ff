/*
 * Exercises the map screens under Robolectric. Before each test, locationOn grants location
 * permission, switches GPS on and makes RunGeocoder answer every lookup with two fixed addresses.
 * Tests wait for each screen's googleMap and push GPS fixes through fix(), which also advances the
 * main looper clock so the screens' timed requests pick up the fix. They then check the camera
 * target, text views, clipboard and shared text, and the intents started.
 * openAndTurnGpsOnInTheSettings covers the path where location is off: it accepts the screen's
 * dialog, turns GPS on and returns a cancelled settings result.
 */
package com.example.liveearthmap

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.example.liveearthmap.view.activity.AddressFinderActivity
import com.example.liveearthmap.view.activity.EarthMapActivity
import com.example.liveearthmap.view.activity.GPSTrackerActivity
import com.example.liveearthmap.view.activity.SearchActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import dorrilor.livelocations.streetview.livcams.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Registering RunGeocoder for the class makes every Geocoder call in these tests return
 * RunGeocoder.addresses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RunGeocoder::class])
class MapScreensTest {
    /** The app starts Koin in ProApplication for every test; it outlives the test. */
    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Robolectric's application for the current test. The shadows set up below and in fix() act on
     * its system services.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun locationOn() {
        // Both location permissions are granted up front.
        // gpsTrackerAsksForLocationThenFollowsTheFix revokes them to reach the permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Every lookup returns these addresses in order, so any reverse lookup yields the Paris
        // line first, whatever point is asked for.
        RunGeocoder.addresses = listOf(
            RunGeocoder.address("1 Rue Example, Paris", "Tour Eiffel", 48.8584, 2.2945),
            RunGeocoder.address("2 Via Esempio, Roma", "Colosseo", 41.8902, 12.4922)
        )
    }

    /**
     * Delivers one GPS location to LocationManager listeners. It then moves the looper clock 3 s
     * ahead, so a request repeating every 2 s fires at least once.
     */
    private fun fix(lat: Double, lng: Double) {
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
        })
        // the screens ask for a fix every 2 s
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
    }

    @Test
    fun earthMapSwitchesMapTypeAndTrafficAndSharesThePoint() {
        val screen = Robolectric.buildActivity(EarthMapActivity::class.java).setup().get()
        // The map arrives through an async callback, so the test polls until the screen has stored
        // it.
        waitUntil { screen.googleMap != null }
        val map = screen.googleMap!!
        // The screen starts on a satellite map with traffic shown. The terrain click and the
        // traffic icon click must change this to terrain with traffic off.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType)
        assertTrue(map.isTrafficEnabled)
        screen.findViewById<android.view.View>(R.id.btnTerrain).performClick()
        screen.findViewById<android.view.View>(R.id.ivTraffic).performClick()
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.mapType)
        assertFalse(map.isTrafficEnabled)
        screen.findViewById<android.view.View>(R.id.ibShareLocation).performClick()
        val chooser = shadowOf(screen).nextStartedActivity
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // No fix has been given, so the shared text must hold the point the test expects, in
        // loc:lat,lng form with six decimals.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("loc:37.797224,-122.460597"))
    }

    @Test
    fun searchedPlaceGoesBackToTheMap() {
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        // Submitting the query runs the search. RunGeocoder returns both addresses, so the list
        // must settle at exactly two rows.
        search.findViewById<SearchView>(R.id.searchView).setQuery("Eiffel", true)
        val list = search.findViewById<RecyclerView>(R.id.rvSuggestion)
        waitUntil { list.adapter?.itemCount == 2 && list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The search screen's result is kept and later replayed into EarthMapActivity, as if that
        // screen had started the search.
        val result = shadowOf(search).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)

        val screen = Robolectric.buildActivity(EarthMapActivity::class.java).setup().get()
        waitUntil { screen.googleMap != null }
        // The search menu item must start SearchActivity for a result. Receiving the saved result
        // must move the camera to the first address, 48.8584, 2.2945.
        shadowOf(screen).clickMenuItem(R.id.action_search)
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(SearchActivity::class.java.name, started.intent.component!!.className)
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, result)
        assertEquals(LatLng(48.8584, 2.2945), screen.googleMap!!.cameraPosition.target)
    }

    @Test
    fun addressFinderShowsTheAddressOfTheMapCentre() {
        val screen = Robolectric.buildActivity(AddressFinderActivity::class.java).setup().get()
        val address = screen.findViewById<TextView>(R.id.tvAddress)
        waitUntil { screen.googleMap != null }
        // The fix moves the camera to its point. The address shown for the map centre must then be
        // RunGeocoder's first address line.
        fix(48.8584, 2.2945)
        waitUntil { address.text.toString() == "1 Rue Example, Paris" }
        assertEquals(LatLng(48.8584, 2.2945), screen.googleMap!!.cameraPosition.target)
        // Copying must put the shown address on the clipboard as the first clip item.
        screen.findViewById<android.view.View>(R.id.btnCopyAddress).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("1 Rue Example, Paris", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun gpsTrackerFollowsFixesAndSharesTheAddress() {
        val screen = Robolectric.buildActivity(GPSTrackerActivity::class.java).setup().get()
        waitUntil { screen.googleMap != null }
        // Two fixes are given in turn, and the screen must follow the second one. A true condition
        // only runs the looper once between the fixes.
        fix(48.8584, 2.2945)
        waitUntil { true }
        fix(41.8902, 12.4922)
        // The coordinates appear exactly as given, 41.8902 and 12.4922, with no rounding.
        waitUntil { screen.findViewById<TextView>(R.id.tvLatitude).text.toString() == "41.8902" }
        assertEquals("12.4922", screen.findViewById<TextView>(R.id.tvLongitude).text.toString())
        // The shared text still names the Paris line, because RunGeocoder returns the same first
        // address for any point, including Roma's.
        screen.findViewById<android.view.View>(R.id.btnShareLocation).performClick()
        val shared = shadowOf(screen).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("1 Rue Example, Paris"))
    }

    @Test
    fun earthMapCentresOnTheCurrentFix() {
        val screen = Robolectric.buildActivity(EarthMapActivity::class.java).setup().get()
        waitUntil { screen.googleMap != null }
        // The button is pressed before any fix. The screen must centre on the next fix at zoom 16
        // and turn the my-location layer on.
        screen.findViewById<android.view.View>(R.id.ivCurrentLocation).performClick()
        fix(27.175, 78.042)
        waitUntil { screen.googleMap!!.cameraPosition.zoom == 16f }
        assertEquals(LatLng(27.175, 78.042), screen.googleMap!!.cameraPosition.target)
        assertTrue(screen.googleMap!!.isMyLocationEnabled)
    }

    @Test
    fun gpsTrackerAsksForLocationThenFollowsTheFix() {
        // Denying both permissions makes the screen show its explanation dialog. Continuing must
        // request fine location only.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val screen = Robolectric.buildActivity(GPSTrackerActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_continue).performClick()
        waitUntil { shadowOf(screen).lastRequestedPermission != null }
        val ask = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), ask.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Robolectric records the permission request but does not answer it. The grant is
        // delivered by calling onRequestPermissionsResult with the recorded request code.
        screen.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        fix(48.8584, 2.2945)
        waitUntil { screen.findViewById<TextView>(R.id.tvLatitude).text.toString() == "48.8584" }
    }

    /**
     * Opens the screen with location off, waits until it is [ready], accepts its offer of the
     * location settings screen and turns GPS on there.
     */
    private fun <T : Activity> openAndTurnGpsOnInTheSettings(screenClass: Class<T>, ready: (T) -> Boolean = { true }): T {
        // With both the GPS and network providers off, the screen treats location as disabled and
        // offers the settings screen in an AlertDialog.
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        val screen = Robolectric.buildActivity(screenClass).setup().get()
        // ready lets a caller wait for a screen that shows the dialog only after some state is
        // set.
        waitUntil { ready(screen) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the work posted by the click, so the settings intent is recorded before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val settings = shadowOf(screen).nextStartedActivityForResult
        // the settings screen always answers RESULT_CANCELED, also when the user turned GPS on there
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Because the result code stays RESULT_CANCELED, the screen can only go on by checking the
        // provider again on return. With GPS now on, it must go on to follow fixes.
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        return screen
    }

    @Test
    fun gpsTrackerFollowsTheFixOnceGpsIsTurnedOnInTheSettings() {
        val screen = openAndTurnGpsOnInTheSettings(GPSTrackerActivity::class.java)
        fix(48.8584, 2.2945)
        waitUntil { screen.findViewById<TextView>(R.id.tvLatitude).text.toString() == "48.8584" }
    }

    @Test
    fun addressFinderCentresOnTheFixOnceGpsIsTurnedOnInTheSettings() {
        // this screen asks for GPS only once its map is ready
        val screen = openAndTurnGpsOnInTheSettings(AddressFinderActivity::class.java) { it.googleMap != null }
        fix(48.8584, 2.2945)
        waitUntil { screen.googleMap!!.cameraPosition.target == LatLng(48.8584, 2.2945) }
    }
}
