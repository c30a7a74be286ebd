/*
 * Models the JSON body of an event-log request, which Gson writes out through the SerializedName
 * keys as an object holding an event and a visitor_id. Each constructor builds the nested Event,
 * Properties and PropertiesObject chain and assigns it to event. The first constructor is for
 * batched impressions: it puts an id list into either post_ids or advertisement_ids, depending on
 * the card type. The second fills single-object, target, channel and space fields. Any field that
 * neither constructor sets stays null in the body.
 */
package com.syrino.android.app.analytics.json.body

import com.google.gson.annotations.SerializedName

class EventLogBody
{
    @SerializedName("event")
    var event: Event? = null

    @SerializedName("visitor_id")
    var visitorId: String? = null

    // Impression constructor: only type is set on the object, and the list goes into exactly one
    // of the two id fields, chosen by cardType. The caller must pass Long ids for POST and String
    // ids for ADVERTISEMENT.
    constructor(
        eventName: String?,
        action: String?,
        objectType: String?,
        cardType: CardType,
        impressionsList: ArrayList<*>,
        visitorId: String?
    )
    {
        val event = Event()
        event.name = eventName
        val properties = Properties()
        properties.action = action
        val propertiesObject = PropertiesObject()
        propertiesObject.type = objectType
        properties.propertiesObject = propertiesObject
        // Identity comparison is enough for enum constants. For example, ADVERTISEMENT with ["a1",
        // "a2"] fills advertisement_ids and leaves post_ids null.
        if (cardType === CardType.POST)
        {
            properties.postIds = impressionsList as ArrayList<Long>
        }
        else if (cardType === CardType.ADVERTISEMENT)
        {
            properties.advertisementIds = impressionsList as ArrayList<String>
        }
        event.properties = properties
        this.event = event
        this.visitorId = visitorId
    }

    // @JvmOverloads generates Java overloads that drop trailing defaulted parameters, so Java
    // callers can pass only the name. Kotlin callers use named arguments to skip the middle ones.
    @JvmOverloads
    constructor(
        eventName: String,
        action: String? = null,
        objectType: String? = null,
        objectId: String? = null,
        targetType: String? = null,
        targetId: String? = null,
        channel: String? = null,
        visitorId: String? = null,
        owningSpaceId: Long? = null,
        contextSpaceId: Long? = null
    )
    {
        val event = Event()
        event.name = eventName
        val properties = Properties()
        properties.action = action
        val propertiesObject = PropertiesObject()
        propertiesObject.id = objectId
        propertiesObject.type = objectType
        propertiesObject.targetType = targetType
        propertiesObject.targetId = targetId
        propertiesObject.channel = channel
        properties.propertiesObject = propertiesObject
        // owningSpaceId is written under the JSON key space_id.
        properties.owningSpaceId = owningSpaceId
        properties.contextSpaceId = contextSpaceId
        event.properties = properties
        this.event = event
        this.visitorId = visitorId
    }

    // Selects which Properties id list the impression constructor fills.
    enum class CardType(val value: Int)
    {
        POST(0), ADVERTISEMENT(1);
    }

    inner class Event
    {
        @SerializedName("name")
        var name: String? = null

        @SerializedName("properties")
        var properties: Properties? = null
    }

    inner class Properties
    {
        @SerializedName("action")
        var action: String? = null

        @SerializedName("session_start")
        var sessionStart: String? = null

        @SerializedName("session_length")
        var sessionLength: Long? = null

        @SerializedName("session_end")
        var sessionEnd: String? = null

        // Serialized under the JSON key object.
        @SerializedName("object")
        var propertiesObject: PropertiesObject? = null

        @SerializedName("space_id")
        var owningSpaceId: Long? = null

        @SerializedName("context_space_id")
        var contextSpaceId: Long? = null

        @SerializedName("post_ids")
        var postIds: ArrayList<Long>? = null

        @SerializedName("advertisement_ids")
        var advertisementIds: ArrayList<String>? = null
    }

    inner class PropertiesObject
    {
        @SerializedName("id")
        var id: String? = null

        @SerializedName("type")
        var type: String? = null

        @SerializedName("target_id")
        var targetId: String? = null

        @SerializedName("target_type")
        var targetType: String? = null

        @SerializedName("channel")
        var channel: String? = null

        @SerializedName("post_id")
        var postId: Long? = null

        @SerializedName("comment_id")
        var commentId: Long? = null

        @SerializedName("network_id")
        var networkId: Long? = null
    }
}
