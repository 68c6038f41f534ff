/*
 * Tests the location picker, the route finder that calls the picker for both ends of a route, and
 * the famous-places list, under Robolectric with RunGeocoder answering lookups. A picked place
 * travels as the intent extras PlaceLatitude, PlaceLongitude, PlaceAddress and PlaceName. The
 * picker writes them into its result, and picked() builds the same extras to feed the route
 * finder. The places list comes either from a local PlacesServer, reached through
 * baseUrlFamousPlaces, or from the DataRepository cache when a list has been saved. The route and
 * street-view tests end by checking the intent handed to the maps app.
 */
package com.example.liveearthmap

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.example.librarieshub.constants.baseUrlFamousPlaces
import com.example.librarieshub.data.repository.DataRepository
import com.example.librarieshub.model.FamousPlaceModel
import com.example.liveearthmap.view.activity.FamousPlacesActivity
import com.example.liveearthmap.view.activity.RouteFinderActivity
import com.example.myapplication.LocationPickerActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import dorrilor.livelocations.streetview.livcams.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.places.PlacesServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RunGeocoder::class])
class RouteAndPlacesTest {
    /** The app starts Koin in ProApplication for every test; it outlives the test. */
    @After
    fun tearDown() {
        stopKoin()
    }

    @Before
    fun picasso() {
        // on a device Picasso's provider comes in through the merged manifest
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
    }

    @Test
    fun locationPickerReturnsTheMapCentreWithItsAddress() {
        RunGeocoder.addresses = listOf(RunGeocoder.address("1 Rue Example, Paris", "Tour Eiffel", 48.8584, 2.2945))
        val picker = Robolectric.buildActivity(LocationPickerActivity::class.java).setup().get()
        var map: GoogleMap? = null
        (picker.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        waitUntil { map != null && picker.googleMap != null }
        map!!.moveCamera(CameraUpdateFactory.newLatLng(LatLng(48.8584, 2.2945)))
        // Moving the camera must make the picker store the new centre. Only then is the select
        // button pressed.
        waitUntil { picker.selectedLatLng != null }
        picker.findViewById<Button>(R.id.btnSelectLocation).performClick()
        val data = shadowOf(picker).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The coordinates must come back exactly, with zero delta. The address line and the
        // feature name come from RunGeocoder's single address.
        assertEquals(48.8584, data.getDoubleExtra("PlaceLatitude", 0.0), 0.0)
        assertEquals(2.2945, data.getDoubleExtra("PlaceLongitude", 0.0), 0.0)
        assertEquals("1 Rue Example, Paris", data.getStringExtra("PlaceAddress"))
        assertEquals("Tour Eiffel", data.getStringExtra("PlaceName"))
    }

    /**
     * Builds the result that LocationPickerActivity returns. The address is the name plus "
     * street", for example "Paris street".
     */
    private fun picked(lat: Double, lng: Double, name: String) = Intent()
        .putExtra("PlaceLatitude", lat).putExtra("PlaceLongitude", lng)
        .putExtra("PlaceAddress", "$name street").putExtra("PlaceName", name)

    @Test
    fun routeFinderHandsTwoPickedPlacesToTheMapsApp() {
        val route = Robolectric.buildActivity(RouteFinderActivity::class.java).setup().get()
        // Each row starts the picker for a result, and its reply is fed back through
        // receiveResult: the start point first, then the destination.
        for ((row, place) in listOf(R.id.rlStartingPoint to picked(48.8584, 2.2945, "Paris"), R.id.rlEndingPoint to picked(41.8902, 12.4922, "Roma"))) {
            route.findViewById<android.view.View>(row).performClick()
            val started = shadowOf(route).nextStartedActivityForResult
            assertEquals(LocationPickerActivity::class.java.name, started.intent.component!!.className)
            shadowOf(route).receiveResult(started.intent, Activity.RESULT_OK, place)
        }
        assertEquals("Roma", route.findViewById<TextView>(R.id.tv_destination_name).text.toString())
        // The destination text shows the coordinates as given, 41.8902 and 12.4922.
        assertEquals("Latitude: 41.8902 Longitude: 12.4922", route.findViewById<TextView>(R.id.tv_destination_latlng).text.toString())
        route.findViewById<Button>(R.id.btn_find_route).performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnNavigateToMap).performClick()
        val handOff = shadowOf(route).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, handOff.action)
        assertEquals("com.google.android.apps.maps", handOff.`package`)
        // The navigate button hands both points to the maps app as saddr for the start and daddr
        // for the end, each as lat,lng without rounding.
        assertEquals(Uri.parse("http://maps.google.com/maps?saddr=48.8584,2.2945&daddr=41.8902,12.4922"), handOff.data)
    }

    @Test
    fun famousPlacesListFilterAndStreetViewHandOff() {
        val server = PlacesServer(0, File(PlacesServer.DEFAULT_DATA))
        // baseUrlFamousPlaces is pointed at the server before the screen is built, so the screen's
        // request goes there.
        baseUrlFamousPlaces = server.baseUrl()
        // Retrofit answers on the main thread only on Android's VM; make it see one, as on a device.
        val vm = System.setProperty("java.vm.name", "Dalvik")
        // use closes the server when the block ends.
        server.use {
            val screen = Robolectric.buildActivity(FamousPlacesActivity::class.java).setup().get()
            val list = screen.findViewById<RecyclerView>(R.id.rvFamouPlaces)
            // The server data must yield at least five places, with Sydney Opera House in the
            // first row.
            waitUntil { list.adapter!!.itemCount >= 5 }
            waitUntil { list.findViewHolderForAdapterPosition(0) != null }
            assertEquals("Sydney Opera House", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvName).text.toString())

            // Filtering without submitting must narrow the list to one row, matched by the partial
            // name colos.
            screen.findViewById<SearchView>(R.id.searchView).setQuery("colos", false)
            waitUntil { list.adapter!!.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
            val row = list.findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals("Colosseum", row.findViewById<TextView>(R.id.tvName).text.toString())
            row.performClick()
            ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnYesUse).performClick()
            val streetView = shadowOf(screen).nextStartedActivity
            // The street-view intent must carry the place's coordinates with six decimals and be
            // addressed to the maps app.
            assertEquals(Uri.parse("google.streetview:cbll=41.890210,12.492231"), streetView.data)
            assertTrue(streetView.`package` == "com.google.android.apps.maps")
        }
        System.setProperty("java.vm.name", vm)
    }

    @Test
    fun famousPlacesComeFromTheCacheWhenThereIsOne() {
        val cached = FamousPlaceModel().apply { placeName = "Alhambra"; lat = "37.176"; lon = "-3.588" }
        // A saved list of one place must be exactly what the screen shows: one row, Alhambra.
        get<DataRepository>(DataRepository::class.java).savePlacesList(arrayListOf(cached))
        val screen = Robolectric.buildActivity(FamousPlacesActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvFamouPlaces)
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("Alhambra", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvName).text.toString())
    }
}
