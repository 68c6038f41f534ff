package com.example.myapplication.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.model.LatLng
import com.kotlinpermissions.KotlinPermissions
import java.io.IOException
import java.util.Locale

private const val MAPS_PACKAGE = "com.google.android.apps.maps"

/**
 * Asks for the given permissions; onGranted runs once they are accepted, onDenied on a refusal.
 */
fun requestAllPermissions(
    activity: Activity,
    fragmentActivity: FragmentActivity,
    onGranted: () -> Unit,
    onDenied: () -> Unit,
    vararg permissions: String
) {
    KotlinPermissions.with(fragmentActivity)
        .permissions(*permissions)
        .onAccepted { onGranted() }
        .onDenied {
            onDenied()
            USafeToast.show(activity, "Permission denied")
        }
        .ask()
}

/**
 * A toast that is always shown on the main thread and never crashes its caller.
 */
object USafeToast {
    fun show(context: Context, message: String) {
        Handler(Looper.getMainLooper()).post {
            try {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

fun share(context: Context, subject: String, text: CharSequence) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_SUBJECT, subject)
    intent.putExtra(Intent.EXTRA_TEXT, text)
    context.startActivity(Intent.createChooser(intent, "Share via"))
}

/**
 * The addresses the geocoder knows at latLng, or null when there is no point or the lookup fails.
 */
fun latlngToAdress(context: Context, latLng: LatLng?): List<Address>? {
    latLng ?: return null
    return try {
        Geocoder(context, Locale.getDefault()).getFromLocation(latLng.latitude, latLng.longitude, 1)
    } catch (e: IOException) {
        null
    }
}

/**
 * Opens Street View of the place in the Google Maps app.
 */
fun streetViewMap(lat: String, lon: String, activity: Activity) {
    openInMaps(activity, Uri.parse("google.streetview:cbll=$lat,$lon"))
}

/**
 * Opens the route from the source to the destination in the Google Maps app.
 */
fun navigateToMapForRoute(activity: Activity, srcLat: Double?, srcLng: Double?, dstLat: Double?, dstLng: Double?) {
    openInMaps(activity, Uri.parse("http://maps.google.com/maps?saddr=$srcLat,$srcLng&daddr=$dstLat,$dstLng"))
}

private fun openInMaps(activity: Activity, uri: Uri) {
    try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri).setPackage(MAPS_PACKAGE))
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(activity, "Google Map App not installed on your device", Toast.LENGTH_SHORT).show()
    }
}
