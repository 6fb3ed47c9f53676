/*
 * A named place with latitude and longitude.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

class LocationData : JsonData() {
    @SerializedName("latitude")
    var latitude: Double = 0.0

    @SerializedName("longitude")
    var longitude: Double = 0.0

    @SerializedName("location")
    var location: String = ""

    /**
     * Joins the name and coordinates, e.g. "Park: 1.5,2.0".
     */
    fun getUniqueKey(): String {
        return "$location: $latitude,$longitude"

    }

    /**
     * A blank name makes it empty even when coordinates are set.
     */
    override fun isEmpty(): Boolean {
        return location.isBlank()
    }
}
