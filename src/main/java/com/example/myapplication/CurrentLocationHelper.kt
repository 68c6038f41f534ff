package com.example.myapplication

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.location.LocationResult

/**
 * Asks the device's location providers for fixes as soon as it is built and hands each one to the
 * listener. With singleUpdate the updates stop after the first fix; otherwise they go on until the
 * activity is destroyed.
 */
class CurrentLocationHelper(
    activity: ComponentActivity,
    private val singleUpdate: Boolean,
    private val listener: OnReceiveLocationListner
) : LocationListener {

    private val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    init {
        requestUpdates()
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                locationManager.removeUpdates(this@CurrentLocationHelper)
            }
        })
    }

    @SuppressLint("MissingPermission")
    private fun requestUpdates() {
        try {
            for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, 2000L, 0f, this, Looper.getMainLooper())
                }
            }
        } catch (e: SecurityException) {
            listener.onLocationReceive(null)
        }
    }

    override fun onLocationChanged(location: Location) {
        if (singleUpdate) locationManager.removeUpdates(this)
        listener.onLocationReceive(LocationResult.create(listOf(location)))
    }
}
