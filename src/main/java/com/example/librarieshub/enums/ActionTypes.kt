/*
 * Values tagging the type of each MainScreenActions entry.
 */
package com.example.librarieshub.enums

enum class ActionTypes {
    LIVE_CAM,
    EARTH_MAP,
    FAMOUS_PLACES,
    ROUTE_FINDER,
    VOICE_NAVIGATION,
    ADDRESS_FINDER,
    LOCATION_TRACKER,
    COMPASS,
    NATIVE_AD
}
