/*
 * Holds one occurrence of an event: its timing, RSVP counts and whether earlier or later
 * occurrences exist. Subclasses add the event itself and extend the emptiness check.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

open class EventInstanceThinData : JsonData() {

    @SerializedName("effective_lock_rsvps")
    @JvmField
    var effectiveLocksRsvps = false

    @SerializedName("has_next")
    @JvmField
    var hasNext = false

    @SerializedName("has_previous")
    @JvmField
    var hasPrevious = false

    @SerializedName("rsvp_maybe_count")
    @JvmField
    var rsvpMaybeCount = 0

    @SerializedName("rsvp_no_count")
    @JvmField
    var rsvpNoCount = 0

    @SerializedName("rsvp_yes_count")
    @JvmField
    var rsvpYesCount = 0

    @SerializedName("id")
    @JvmField
    var id = ""

    @SerializedName("index")
    @JvmField
    var index = ""

    @SerializedName("starts_at")
    @JvmField
    var startsAt = ""

    @SerializedName("ends_at")
    @JvmField
    var endsAt = ""

    /**
     * Tests to see if this instance is valid
     */
    override fun isEmpty(): Boolean {
        // Both identifiers are strings; a blank id or a blank index alone, even with times and
        // counts set, makes the instance empty.
        return id.isBlank() || index.isBlank()
    }
}
