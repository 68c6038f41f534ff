/*
 * Callback contract that receives one location result, which may be null.
 */
package com.example.myapplication

import com.google.android.gms.location.LocationResult

interface OnReceiveLocationListner {
    fun onLocationReceive(result: LocationResult?)
}
