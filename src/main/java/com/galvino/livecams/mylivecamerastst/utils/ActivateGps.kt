package com.galvino.livecams.mylivecamerastst.utils

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.OnFailureListener

class ActivateGps (context: Context, requestGpsSettings: Int) {
    internal var context: Context = context
    var REQUEST_GPS_SETTINGS = requestGpsSettings



    /**
     * The settings check starts as soon as the object is built. The context must be an Activity,
     * or the casts below throw ClassCastException.
     */
    init {
        createLocationRequest()
    }
    private fun createLocationRequest() {
        // Create the location request to start receiving updates
        val mLocationRequest = LocationRequest.create()
        // 2000 ms is 2 seconds. The request only describes what the settings check tests; no
        // location updates are requested here.
        mLocationRequest.interval = 2000
        mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

        // Create LocationSettingsRequest object using location request
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(mLocationRequest)
        val locationSettingsRequest = builder.build()

        // Check whether location settings are satisfied
        val settingsClient = LocationServices.getSettingsClient(context)
        val task = settingsClient.checkLocationSettings(locationSettingsRequest)
        // When the settings are already satisfied, nothing more is needed.
        task.addOnSuccessListener(context as Activity) { locationSettingsResponse ->
        }
        task.addOnFailureListener(context as Activity, object : OnFailureListener {
            override fun onFailure(e: Exception) {
                // Failures that cannot be resolved get no handling.
                if (e is ResolvableApiException) {
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    try {
                        // Show the dialog by calling startResolutionForResult().
                        val resolvableApiException = e as ResolvableApiException
                        // The user's choice comes back to the Activity's onActivityResult with
                        // REQUEST_GPS_SETTINGS as the request code.
                        resolvableApiException.startResolutionForResult(
                            context as Activity,
                            REQUEST_GPS_SETTINGS
                        )
                    } catch (sendEx: IntentSender.SendIntentException) {
                        // Ignore the error.
                    }

                }
            }
        })
    }


}
