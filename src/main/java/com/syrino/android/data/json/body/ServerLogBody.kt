package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

/**
 * Gson body for a log line sent to the server: its label and message.
 */
data class ServerLogBody(
    @SerializedName("label")
    val label: String,
    @SerializedName("message")
    val message: String
)
