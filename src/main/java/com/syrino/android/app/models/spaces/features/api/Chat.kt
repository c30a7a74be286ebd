package com.syrino.android.app.models.spaces.features.api

/**
 * The chat tab of a space.
 */
interface Chat<T> : Feature<T>
{
    override val id: ChatId

    override fun toOwnableSpaceFeature(): String = "chat"

    /**
     * Null chat: disabled, with the sentinels of Feature.EMPTY and its own ChatId(-1).
     */
    object EMPTY : Chat<Any>, Feature<Any> by Feature.EMPTY
    {
        // ChatId has no equals of its own, so ChatId(-1) == ChatId(-1) is false; compare value
        // instead.
        override val id = ChatId(-1)

        // Overrides the interface default so the null feature never matches a feature name.
        override fun toOwnableSpaceFeature(): String =
            ""
    }

    /**
     * Wraps a raw Long so chat ids are typed apart from other feature ids.
     */
    class ChatId(override val value: Long) : Feature.FeatureId
}
