package com.syrino.android.features.events.api

import com.google.gson.annotations.SerializedName

/**
 * A member's answer to an event. [value] is the wire value the API takes and Gson reads.
 */
enum class RsvpResponse(val value: String) {
    @SerializedName("yes")
    YES("yes"),

    @SerializedName("maybe")
    MAYBE("maybe"),

    @SerializedName("no")
    NO("no"),

    @SerializedName("none")
    NONE("none");
}
