/*
 * Holds a recurrence rule's text with min and max values defaulting to -1.0; blank text makes it
 * empty.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class EventRecurrenceRuleData : JsonData() {

    @SerializedName("text")
    @JvmField
    var text = ""

    @SerializedName("min")
    @JvmField
    var min = -1.0

    @SerializedName("max")
    @JvmField
    var max = -1.0

    override fun isEmpty() = text.isBlank()

}
