/*
 * Pairs an event instance with its full event post; it is empty if either the post or the instance
 * fields are empty.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class EventInstanceData : EventInstanceThinData() {

    @SerializedName("post")
    @JvmField
    var event: EventData = EventData()

    override fun isEmpty(): Boolean {
        return event.isEmpty() || super.isEmpty()
    }
}
