/*
 * Gson-mapped place record whose snake_case JSON keys fill nullable fields, left null when a key
 * is absent.
 */
package com.example.librarieshub.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FamousPlaceModel {
    @SerializedName("place_name")
    @Expose
    var placeName: String? = null

    /**
     * Coordinates are held as strings and need parsing before numeric use.
     */
    @SerializedName("lat")
    @Expose
    var lat: String? = null

    @SerializedName("lon")
    @Expose
    var lon: String? = null

    @SerializedName("image_url")
    @Expose
    var imageUrl: String? = null
}
