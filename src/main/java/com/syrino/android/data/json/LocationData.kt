/*
 * Maps a place name with its coordinates; emptiness depends on the name alone.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

class LocationData : JsonData()
{
    @SerializedName("latitude")
    var latitude: Double = 0.0

    @SerializedName("longitude")
    var longitude: Double = 0.0

    @SerializedName("location")
    var location: String = DEFAULT_STRING

    /**
     * For example, Paris at 48.85 and 2.35 gives "Paris: 48.85,2.35".
     */
    val uniqueKey: String
        get() = location + ": " + latitude + "," + longitude

    override fun isEmpty(): Boolean = location.isBlank()
}
