package com.syrino.android.app.models.spaces.features.api

/**
 * The hashtag tab of a space.
 */
interface Hashtab<T> : Feature<T>
{
    override val id: HashtabId

    override fun toOwnableSpaceFeature(): String = "hashtab"

    /**
     * Null hashtab: disabled, with the sentinels of Feature.EMPTY and its own HashtabId(-1).
     */
    object EMPTY : Hashtab<Any>, Feature<Any> by Feature.EMPTY
    {
        // Null id -1. HashtabId keeps identity equality, so check value == -1 rather than
        // comparing with a new HashtabId(-1).
        override val id = HashtabId(-1)

        // Overrides the interface default so the null feature never matches a feature name.
        override fun toOwnableSpaceFeature(): String =
            ""
    }

    /**
     * Wraps a raw Long so hashtab ids are typed apart from other feature ids.
     */
    class HashtabId(override val value: Long) : Feature.FeatureId
}
