/*
 * Drives the voice search, compass and referral screens end to end under Robolectric, through real
 * activity lifecycles. Each test builds an activity with setup(), acts on its views, then reads
 * what the shadows recorded: started intents, delivered results, sensor events and simulated
 * locations. The compass tests call addSensors before building CompassActivity, and then turn()
 * feeds an accelerometer and magnetometer pair through the shadow SensorManager to set a heading.
 * Asynchronous work such as fragment commits, map readiness, camera moves and Firebase calls is
 * awaited with waitUntil before the test asserts on it.
 */
package com.example.liveearthmap

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.LocationManager
import android.net.Uri
import android.speech.RecognizerIntent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.liveearthmap.view.activity.CompassActivity
import com.example.liveearthmap.view.activity.ReferralsActivity
import com.example.liveearthmap.view.activity.VoiceSearchActivity
import com.example.liveearthmap.view.activity.VoiceSearchResultActivity
import com.example.liveearthmap.view.fragments.MapCompassFragment
import com.example.liveearthmap.view.fragments.StandardCompassFragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import dorrilor.livelocations.streetview.livcams.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/**
 * Runs each test on the JVM against Robolectric's shadowed Android framework, so no device or
 * emulator is involved.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceCompassReferralsTest {
    /** The app starts Koin in ProApplication for every test; it outlives the test. */
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun voiceCandidatesAreListedAndATapOpensTheMapsApp() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // accept clicks.
        val voice = Robolectric.buildActivity(VoiceSearchActivity::class.java).setup().get()
        voice.findViewById<android.view.View>(R.id.ivSpeech).performClick()
        // The started intent is taken from the shadow and given back to receiveResult below, so
        // the result is matched to the request the activity actually made.
        val asked = shadowOf(voice).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.action)
        // Two candidates are sent in ranked order, and later the second one is tapped. This shows
        // that the list keeps every candidate in order rather than only the top one.
        val heard = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("eiffel tower", "eiffel power"))
        shadowOf(voice).receiveResult(asked.intent, Activity.RESULT_OK, heard)
        // The results screen below is built without this intent, yet it lists both candidates. So
        // they reach it through state held in the app, not through this intent's extras.
        assertEquals(VoiceSearchResultActivity::class.java.name, shadowOf(voice).nextStartedActivity.component!!.className)

        val results = Robolectric.buildActivity(VoiceSearchResultActivity::class.java).setup().get()
        val list = results.findViewById<RecyclerView>(R.id.rvVoiceText)
        // The adapter fills after setup returns, so the test waits for position 1 to have a view
        // holder before it reads it.
        waitUntil { list.findViewHolderForAdapterPosition(1) != null }
        assertEquals(2, list.adapter!!.itemCount)
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("eiffel power", second.findViewById<TextView>(R.id.tvVoiceText).text.toString())
        second.performClick()
        val maps = shadowOf(results).nextStartedActivity
        assertEquals("com.google.android.apps.maps", maps.`package`)
        // The tapped text travels as the daddr query parameter of the maps intent's data URI.
        assertEquals("eiffel power", Uri.parse(maps.dataString).getQueryParameter("daddr"))
    }

    /** Device lying flat with north along -y: the magnetometer reading gives the azimuth. */
    private fun turn(degreesFromNorth: Double) {
        // Events sent through this manager's shadow are delivered to every listener registered
        // with it.
        val sensors = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        val magnetometer = sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        // Worked values: turn(90.0) sends a magnetometer reading of about (-30, 0, -40), and
        // turn(180.0) sends about (0, -30, -40). The vertical part stays at -40.
        val a = Math.toRadians(degreesFromNorth)
        // Gravity appears only on z, so the device lies flat. Both readings are sent on every
        // turn, so the listener gets a fresh pair.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(0f, 0f, 9.81f)).build())
        shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(magnetometer)
                .setValues(floatArrayOf((-30 * Math.sin(a)).toFloat(), (30 * Math.cos(a)).toFloat(), -40f)).build()
        )
    }

    /**
     * Adds both sensor types, so getDefaultSensor returns a sensor for each. turn() looks them up
     * that way.
     */
    private fun addSensors() {
        val sensors = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD))
    }

    @Test
    fun standardCompassShowsTheSensorsAzimuth() {
        addSensors()
        // The controller is kept so the test can later pause and resume the same activity.
        val controller = Robolectric.buildActivity(CompassActivity::class.java).setup()
        val compass = controller.get()
        // Tapping the card swaps in the fragment asynchronously. Sensor events sent before it
        // resumes would not reach its readout, so the test waits for the resumed state.
        compass.findViewById<android.view.View>(R.id.cvStandarCompass).performClick()
        waitUntil { compass.supportFragmentManager.fragments.any { it is StandardCompassFragment && it.isResumed } }
        turn(90.0)
        val degrees = compass.findViewById<TextView>(R.id.tvCompassValue).text.toString()
        assertEquals("90°", degrees)
        // a dialog over the screen pauses it; the compass turns again once it is resumed
        controller.pause().resume()
        turn(180.0)
        assertEquals("180°", compass.findViewById<TextView>(R.id.tvCompassValue).text.toString())
    }

    @Test
    fun mapCompassTurnsOverTheMapAtTheCurrentFix() {
        addSensors()
        val app = RuntimeEnvironment.getApplication()
        // Location permission is granted and GPS is enabled before the activity is built, so the
        // map fragment can get a fix as soon as it asks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val compass = Robolectric.buildActivity(CompassActivity::class.java).setup().get()
        compass.findViewById<android.view.View>(R.id.cvMapViewCompass).performClick()
        // googleMap is set only once the map is ready, so the fragment is looked up after that
        // wait.
        waitUntil { compass.supportFragmentManager.fragments.any { it is MapCompassFragment && it.googleMap != null } }
        val fragment = compass.supportFragmentManager.fragments.first { it is MapCompassFragment } as MapCompassFragment
        // The simulated fix goes to the registered location listeners. The map should then centre
        // on latitude 27.175.
        shadowOf(locations).simulateLocation(android.location.Location(LocationManager.GPS_PROVIDER).apply { latitude = 27.175; longitude = 78.042 })
        // The camera moves asynchronously. Zoom 15 marks the move to the fix, and after it the
        // latitude must match exactly (delta 0.0).
        waitUntil { fragment.googleMap!!.cameraPosition.zoom == 15f }
        assertEquals(27.175, fragment.googleMap!!.cameraPosition.target.latitude, 0.0)
        // The compass readout keeps following the sensors while the map view is showing.
        turn(180.0)
        assertEquals("180°", compass.findViewById<TextView>(R.id.tvCompassValue).text.toString())
    }

    @Test
    fun referralScreenShowsTheInstallCountAndSharesTheLink() {
        // The uid stays empty until anonymous sign-in completes, and the wait below depends on
        // that.
        var uid = ""
        FirebaseAuth.getInstance().signInAnonymously().addOnCompleteListener { uid = it.result!!.user!!.uid }
        waitUntil { uid.isNotEmpty() }
        // Stores an install count of 3 under AppInstalls for this user. The screen must show
        // exactly that count.
        FirebaseDatabase.getInstance().reference.child("AppInstalls").child(uid).setValue(3)
        val screen = Robolectric.buildActivity(ReferralsActivity::class.java).setup().get()
        waitUntil { screen.findViewById<TextView>(R.id.tvNumberOfInstalls).text.toString() == "3" }
        screen.findViewById<android.view.View>(R.id.btnShareApp).performClick()
        // Sharing starts a chooser, and the share intent itself rides in its EXTRA_INTENT.
        val shared = shadowOf(screen).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The shared link must end with a referrer parameter that carries the signed-in uid.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("&referrer=user_id=$uid"))
    }

    @Test
    fun mapCompassTakesItsFixOnceGpsIsTurnedOn() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // With both providers off, no fix can arrive until GPS is switched on below.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        val compass = Robolectric.buildActivity(CompassActivity::class.java).setup().get()
        compass.findViewById<android.view.View>(R.id.cvMapViewCompass).performClick()
        waitUntil { compass.supportFragmentManager.fragments.any { it is MapCompassFragment && it.googleMap != null } }
        val fragment = compass.supportFragmentManager.fragments.first { it is MapCompassFragment } as MapCompassFragment
        // the location-settings dialog turned GPS on and answers the activity
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The result is delivered to the activity under the fragment's RC_GPS request code, as if
        // the settings dialog had been accepted.
        shadowOf(compass).callOnActivityResult(fragment.RC_GPS, Activity.RESULT_OK, null)
        shadowOf(locations).simulateLocation(android.location.Location(LocationManager.GPS_PROVIDER).apply { latitude = 27.175; longitude = 78.042 })
        // Reaching zoom 15 shows that the fix was taken after the result arrived.
        waitUntil { fragment.googleMap!!.cameraPosition.zoom == 15f }
    }
}
