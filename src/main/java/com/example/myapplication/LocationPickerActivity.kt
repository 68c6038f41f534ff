/*
 * Lets the user choose a point on a Google map and returns it to the caller as an activity result.
 * onCreate starts the asynchronous map load and wires the search and select buttons. onMapReady
 * registers the camera-idle listener, which sets selectedLatLng to the camera target each time
 * panning stops. A result from SearchActivity overwrites selectedLatLng, shows that point's
 * address and animates the camera there. The idle callback then writes the same target back.
 * returnSelectedPlace reads the chosen point, geocodes it and finishes with RESULT_OK.
 */
package com.example.myapplication

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.example.librarieshub.constants.RC_SEARCH_LOCATION
import com.example.librarieshub.constants.lat
import com.example.librarieshub.constants.lng
import com.example.liveearthmap.view.activity.SearchActivity
import com.example.myapplication.utils.AddressUtility
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import dorrilor.livelocations.streetview.livcams.R

/**
 * Picks a place: the map centre, moved by dragging or by a search. Select returns it with its
 * address as PlaceLatitude, PlaceLongitude, PlaceAddress and PlaceName.
 */
class LocationPickerActivity : AppCompatActivity(), OnMapReadyCallback, GoogleMap.OnCameraIdleListener {

    /**
     * Null until onMapReady runs, and every use goes through ?. so a search result that arrives
     * before the map loads still updates selectedLatLng but moves no camera.
     */
    var googleMap: GoogleMap? = null
    var selectedLatLng: LatLng? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_picker)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
        findViewById<Button>(R.id.btnSearchPlace).setOnClickListener {
            // RC_SEARCH_LOCATION tags the request so onActivityResult can tell the search reply
            // from any other result.
            startActivityForResult(Intent(this, SearchActivity::class.java), RC_SEARCH_LOCATION)
        }
        findViewById<Button>(R.id.btnSelectLocation).setOnClickListener { returnSelectedPlace() }
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        this.googleMap = googleMap
        googleMap?.setOnCameraIdleListener(this)
    }

    override fun onCameraIdle() {
        // Stores the resting camera centre, e.g. a drag that ends over 40.7,-74.0 sets
        // LatLng(40.7, -74.0).
        googleMap?.cameraPosition?.let { selectedLatLng = it.target }
    }

    fun returnSelectedPlace() {
        // Falls back to the live camera target when no idle event has fired yet. Both are null
        // only while the map is not ready; then the toast shows and the activity stays open.
        val place = selectedLatLng ?: googleMap?.cameraPosition?.target
        if (place == null) {
            Toast.makeText(this, "No location selected", Toast.LENGTH_SHORT).show()
            return
        }
        // index 0 is the place name, index 1 the first address line
        val address = AddressUtility.getAddress(this, place.latitude, place.longitude)
        val data = Intent()
        data.putExtra("PlaceLatitude", place.latitude)
        data.putExtra("PlaceLongitude", place.longitude)
        data.putExtra("PlaceAddress", address[1])
        // String templating turns a null entry into the text "null", so PlaceName is never a null
        // extra.
        data.putExtra("PlaceName", "${address[0]}")
        setResult(RESULT_OK, data)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SEARCH_LOCATION && resultCode == RESULT_OK && data != null) {
            // Missing extras read as 0.0, so a reply without coordinates yields LatLng(0.0, 0.0).
            val place = LatLng(data.getDoubleExtra(lat, 0.0), data.getDoubleExtra(lng, 0.0))
            selectedLatLng = place
            findViewById<TextView>(R.id.tvPickedAddress).text =
                AddressUtility.getAddress(this, place.latitude, place.longitude)[1]
            // Zoom 16 is passed directly; when the animation stops, onCameraIdle stores the same
            // point again.
            googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(place, 16f))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow behaves like Back. Returning true for every item marks all menu clicks as
        // handled.
        if (item.itemId == android.R.id.home) onBackPressed()
        return true
    }
}
