/*
 * Gson body that pairs a message with a list of RSVP status strings; @JvmOverloads gives Java
 * callers a two-argument constructor that leaves instanceIndex null.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmOverloads

class EventMessageBody @JvmOverloads constructor(
    @SerializedName("rsvp_statuses") var rsvpStatuses: List<String>,
    @SerializedName("message") var message: String,
    @SerializedName("instance_index") var instanceIndex: String? = null
)
