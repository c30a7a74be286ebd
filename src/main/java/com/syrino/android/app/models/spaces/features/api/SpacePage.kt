package com.syrino.android.app.models.spaces.features.api

/**
 * The space page feature of a space.
 */
interface SpacePage<T> : Feature<T>
{
    override val id: SpacePageId

    override fun toOwnableSpaceFeature(): String = "space_page"

    /**
     * Null space page: disabled, with the sentinels of Feature.EMPTY and its own SpacePageId(-1).
     */
    object EMPTY : SpacePage<Any>, Feature<Any> by Feature.EMPTY
    {
        // Same -1 sentinel as the other null features. SpacePageId compares by reference, so match
        // on value.
        override val id = SpacePageId(-1)

        // Overrides the interface default so the null feature never matches a feature name.
        override fun toOwnableSpaceFeature(): String =
            ""
    }

    /**
     * Wraps a raw Long so space page ids are typed apart from other feature ids.
     */
    class SpacePageId(override val value: Long) : Feature.FeatureId
}
