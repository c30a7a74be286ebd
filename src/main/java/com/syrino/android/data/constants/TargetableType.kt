package com.syrino.android.data.constants

import com.google.gson.annotations.SerializedName

/**
 * The kind of object something points at, as the server names it; NONE means it points at
 * nothing.
 */
enum class TargetableType(val value: String)
{
    /**
     * Gson reads an empty string as NONE. A string with no mapping reads as null.
     */
    @SerializedName("")
    NONE(""),

    @SerializedName("Post")
    POST("Post")
}
