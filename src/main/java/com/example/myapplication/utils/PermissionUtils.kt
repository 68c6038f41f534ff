package com.example.myapplication.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

object PermissionUtils {

    /**
     * Holds only fine location, so hasLocationPermissions is true once this single permission is
     * granted.
     */
    val locationPerms= arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
    /**
     * Checks if the app has the location permissions
     *
     * @param context the  context in which check will be done
     * @return true if permission has been granted false otherwise
     */
    fun hasLocationPermissions(context: Context):Boolean {
        return hasPermissions(context,*locationPerms)
    }


    /**
     * Checks if the app has all of the given permissions
     *
     * @param context the context in which check will be done
     * @param permissions string containing permissions which needs to be checked
     * @return true if permission has been granted false otherwise
     */

    fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
        // A null context or an empty permission list skips the check, and the function then
        // returns true.
        if (context != null && permissions.isNotEmpty()) {
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(
                        context,
                        permission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Stops at the first permission that is not granted.
                    return false
                }
            }
        }
        return true
    }



}
