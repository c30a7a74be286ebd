package com.syrino.android.app.models.spaces.features.api

/**
 * The member list tab of a space.
 */
interface MemberList<T> : Feature<T>
{
    override val id: MemberListId

    override fun toOwnableSpaceFeature(): String = "member_list"

    /**
     * Null member list: disabled, with the sentinels of Feature.EMPTY and its own MemberListId(-1).
     */
    object EMPTY : MemberList<Any>, Feature<Any> by Feature.EMPTY
    {
        // -1 is the sentinel. MemberListId(-1) == MemberListId(-1) is false, since only value
        // carries the id.
        override val id = MemberListId(-1)

        // Overrides the interface default so the null feature never matches a feature name.
        override fun toOwnableSpaceFeature(): String =
            ""
    }

    /**
     * Wraps a raw Long so member list ids are typed apart from other feature ids.
     */
    class MemberListId(override val value: Long) : Feature.FeatureId
}
