package com.syrino.android.app.models.spaces.features.api

/**
 * The event page feature of a space.
 */
interface EventPage<T> : Feature<T>
{
    override val id: EventPageId

    override fun toOwnableSpaceFeature(): String = "event_page"

    /**
     * Null event page: disabled, with the sentinels of Feature.EMPTY and its own EventPageId(-1).
     */
    object EMPTY : EventPage<Any>, Feature<Any> by Feature.EMPTY
    {
        // -1 is the null id. EventPageId has no equals, so two EventPageId(-1) differ under ==
        // while their values match.
        override val id = EventPageId(-1)

        // Overrides the interface default so the null feature never matches a feature name.
        override fun toOwnableSpaceFeature(): String =
            ""
    }

    /**
     * Wraps a raw Long so event page ids are typed apart from other feature ids.
     */
    class EventPageId(override val value: Long) : Feature.FeatureId
}
