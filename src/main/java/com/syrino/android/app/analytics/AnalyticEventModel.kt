package com.syrino.android.app.analytics

import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network

/**
 * Base of the analytics events: subclasses name the action, event and object; logEvent builds the
 * [EventLogBody] from them and sends it.
 */
abstract class AnalyticEventModel {

    abstract val action: Action
    abstract val eventName: String
    abstract val objectType: ObjectType?
    open val objectId: String? get() = null
    open val targetType: ObjectType? get() = null
    open val targetId: String? get() = null

    /**
     * The space that owns the event's object, sent as space_id; null leaves it out.
     */
    private var spaceId: Long? = null

    /**
     * The space the event happened in, sent as context_space_id; null leaves it out.
     */
    var contextSpaceId: Long? = null

    /**
     * Null unless one of the with*VisitorId functions is called.
     */
    private var visitorId: String? = null

    /**
     * This returns this for chaining; space_id is left out until it is called.
     */
    fun withSpaceId(spaceId: Long) = apply { this.spaceId = spaceId }

    /**
     * Uses the device UUID alone as the visitor id, for events sent without a user session.
     */
    fun withUuidOnlyVisitorId() = apply { visitorId = Config.getUuid() }

    /**
     * Uses the device UUID and the intermediate network's id as the visitor id.
     */
    fun withUuidAndIntermediateNetworkVisitorId() = apply {
        // The format is "<uuid>-<network id>"; e.g. a uuid "abc" and id 42 give "abc-42". Both are
        // read now, not when the event is sent.
        visitorId = String.format("%s-%s", Config.getUuid(), Network.intermediate(true).id.toString())
    }

    /**
     * The body is built anew on each read, so ids set by with* calls before logEvent are included.
     */
    open val eventLogBody: EventLogBody
        get() = EventLogBody(
            eventName,
            action.action,
            objectType?.type,
            objectId,
            targetType?.type,
            targetId,
            visitorId = visitorId,
            owningSpaceId = spaceId,
            contextSpaceId = contextSpaceId
        )

    /**
     * This sends the body as it is at call time; later changes to the model are not sent.
     */
    open fun logEvent() {
        Analytics.logEvent(eventLogBody)
    }
}
