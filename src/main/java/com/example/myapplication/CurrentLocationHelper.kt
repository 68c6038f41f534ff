package com.example.myapplication

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import com.google.android.gms.location.LocationResult

/**
 * Asks the device's location providers for fixes as soon as it is built and hands each one to the
 * listener. With singleUpdate the updates stop after the first fix; otherwise they go on until the
 * activity is destroyed.
 */
class CurrentLocationHelper(
    activity: Activity,
    private val singleUpdate: Boolean,
    private val listener: OnReceiveLocationListner
) : LocationListener {

    private val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    init {
        requestUpdates()
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {
                if (a === activity) {
                    locationManager.removeUpdates(this@CurrentLocationHelper)
                    a.application.unregisterActivityLifecycleCallbacks(this)
                }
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
