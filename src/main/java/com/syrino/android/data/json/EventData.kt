/*
 * Extends a post with the event-specific fields of a space feed item, including its current
 * instance and the upcoming ones. createFromInstance links an instance back into its event, and
 * clone is made public so callers can copy an event.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

/**
 * This data object represents a Event post in a space feed.
 */
class EventData : PostData() {

    @SerializedName("has_external_event_link")
    @JvmField
    var hasExternalEventLink = false

    @SerializedName("hidden_from_feed")
    @JvmField
    var hiddenFromFeed = false

    @SerializedName("is_recurring")
    @JvmField
    var isRecurring = false

    @SerializedName("lock_rsvps_per_instance")
    @JvmField
    var lockRsvpsPerInstance = false

    @SerializedName("restricted_event")
    @JvmField
    var restrictedEvent = false

    @SerializedName("rsvp_enabled")
    @JvmField
    var rsvpEnabled = false

    @SerializedName("event_type")
    @JvmField
    var eventType = ""

    @SerializedName("time_zone")
    @JvmField
    var timeZone = ""

    /**
     * The Kotlin name differs from the JSON key live_chat_link that it reads.
     */
    @Deprecated("This property will disappear soon, it should ONLY be used in MideTec-OFF Networks.")
    @SerializedName("live_chat_link")
    @JvmField
    var textChatLink = ""

    @SerializedName("calendar_link")
    @JvmField
    var calendarLink = ""

    @SerializedName("external_event_link_type")
    @JvmField
    var externalEventLinkType = ""

    @SerializedName("event_instance")
    @JvmField
    var eventInstance = EventInstanceThinData()

    @SerializedName("upcoming_event_instances")
    @JvmField
    var upcomingEventInstances: List<EventInstanceThinData> = emptyList()

    @SerializedName("recurrence_rule_texts")
    @JvmField
    var recurrenceRuleTexts: List<EventRecurrenceRuleData> = emptyList()

    companion object {
        /**
         * Use this to create an EventData object from an Instance
         */
        @JvmStatic
        fun createFromInstance(instanceData: EventInstanceData): EventData {
            // Returns the instance's own event object, not a copy, and points its eventInstance at
            // the instance, so afterwards instanceData.event.eventInstance is instanceData itself
            // and the event is changed in place.
            return instanceData.event.also {
                it.eventInstance = instanceData
            }
        }
    }

    /**
     * Only widens clone to public; the copy itself comes from the superclass.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone() = super.clone()
}
