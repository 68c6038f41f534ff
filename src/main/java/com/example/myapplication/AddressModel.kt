package com.example.myapplication

/**
 * One geocoder match: its coordinates, first address line and a place name.
 */
class AddressModel {
    var lat: Double = 0.0
    var lng: Double = 0.0
    var address: String? = null
    var placeName: String? = ""
}
