package com.syrino.android.app.models.spaces.features.api

/**
 * The discovery tab of a network.
 */
interface Discovery<T> : Feature<T>
{
    override val id: DiscoveryId

    override fun toOwnableSpaceFeature(): String = "discovery"

    /**
     * Null discovery: disabled, with the sentinels of Feature.EMPTY and its own DiscoveryId(-1).
     */
    object EMPTY : Discovery<Any>, Feature<Any> by Feature.EMPTY
    {
        // Same -1 as the other null features. DiscoveryId compares by identity, so compare value,
        // not the id objects.
        override val id = DiscoveryId(-1)

        // Overrides the interface default so the null feature never matches a feature name.
        override fun toOwnableSpaceFeature(): String =
            ""
    }

    /**
     * Wraps a raw Long so discovery ids are typed apart from other feature ids.
     */
    class DiscoveryId(override val value: Long) : Feature.FeatureId
}
