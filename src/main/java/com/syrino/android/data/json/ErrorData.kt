/*
 * Counts as empty only with a blank error and a spaceId of -1 or lower; spaceId 0 alone makes it
 * non-empty.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

class ErrorData : JsonData() {
    @SerializedName("error")
    var error = ""

    @SerializedName("space_id")
    var spaceId = -1L

    override fun isEmpty(): Boolean {
        return error.isBlank() && spaceId <= -1L
    }
}
