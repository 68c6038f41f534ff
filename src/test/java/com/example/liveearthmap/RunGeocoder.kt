/*
 * Replaces android.location.Geocoder in tests that register it through @Config shadows, answering
 * forward and reverse lookups from one shared list. It also supplies waitUntil, which the tests
 * use to run the main looper until a condition holds.
 */
package com.example.liveearthmap

import android.location.Address
import android.location.Geocoder
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/** The run's geocoder: answers every lookup with the addresses a test gives it. */
@Implements(Geocoder::class)
class RunGeocoder {
    companion object {
        @JvmField
        var addresses: List<Address> = emptyList()

        @JvmStatic
        @Implementation
        fun isPresent(): Boolean = true

        /**
         * Puts name in both featureName and subLocality.
         */
        fun address(line: String, name: String, lat: Double, lng: Double) = Address(Locale.US).apply {
            setAddressLine(0, line)
            featureName = name
            subLocality = name
            latitude = lat
            longitude = lng
        }
    }

    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = addresses.take(maxResults)

    @Implementation
    fun getFromLocationName(locationName: String, maxResults: Int): List<Address> = addresses.take(maxResults)
}

/** Runs the main looper until [done] holds, giving background threads time to post back. */
fun waitUntil(done: () -> Boolean) {
    // The deadline is 10 000 ms after the call. Once it passes, check throws IllegalStateException
    // with the message "timed out".
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        // The looper is idled before every check, so even a condition that is already true lets
        // pending main-thread work run once before returning.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}
