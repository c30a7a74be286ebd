/*
 * Holds the link, type, id and password for joining an event held elsewhere; with a blank link it
 * counts as empty, whatever the other fields hold.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class EventPassData : JsonData() {
    @SerializedName("external_event_link")
    @JvmField
    var externalEventLink = ""

    @SerializedName("external_event_link_type")
    @JvmField
    var externalEventLinkType = ""

    @SerializedName("external_event_id")
    @JvmField
    var externalEventId = ""

    @SerializedName("external_event_link_password")
    @JvmField
    var externalEventPassword = ""

    override fun isEmpty() = externalEventLink.isBlank()
}
