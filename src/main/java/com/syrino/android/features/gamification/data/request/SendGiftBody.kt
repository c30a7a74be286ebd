package com.syrino.android.features.gamification.data.request

import com.google.gson.annotations.SerializedName

/**
 * Body of a send-gift request; the context names the content the gift is for, when there is one.
 */
class SendGiftBody(
    @SerializedName("user_id")            val userId: Long,
    @SerializedName("gift_definition_id") val giftDefinitionId: Long,
    @SerializedName("context_type")       val contextType: String?,
    @SerializedName("context_id")         val contextId: Long?,
    @SerializedName("message")            val message: String,
)
