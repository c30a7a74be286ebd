package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

interface Feature<T> : Serializable
{
    object EMPTY : Feature<Any>
    {
        override val isEnabled = false
        override val id: FeatureId = FeatureId.EMPTY
        /**
         * Uses -1 for parentId, position and the id value.
         */
        override val parentId = -1L
        override val position = -1
        override val name = MNString.EMPTY

        override fun updateData(data: Any) =
            Unit

        override fun toOwnableSpaceFeature(): String =
            ""
    }

    val id: FeatureId
    val name: MNString
    val parentId: Long
    val position: Int
    val isEnabled: Boolean

    fun toOwnableSpaceFeature(): String

    fun updateData(data: T)

    // The default callbacks do nothing, so callers may pass only the handler.
    fun refreshParent(
            handler: SubscriptionHandler,
            onSuccess: MNAction = MNAction { },
            onError: MNConsumer<CommandError> = MNConsumer { }
    ) =
        SolmeBex.get(parentId).refresh(handler, onSuccess, onError)

    // The EMPTY id below also holds -1.
    interface FeatureId
    {
        val value: Long

        object EMPTY : FeatureId
        {
            override val value = -1L
        }
    }
}
