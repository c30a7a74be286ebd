/*
 * Carries a private-chat setting change for one user. isEmpty reports false for every instance.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

class PrivateChatUpdateData : JsonData()
{
    @SerializedName("individual_private_chat_control") var individualPrivateChatControl = false
    @SerializedName("user_id")                         var userId: Long = -1
    @SerializedName("private_chat")                    var privateChat = true

    /**
     * Backs isEmpty(), so even an object parsed from an empty JSON body is treated as having
     * content.
     */
    private val isEmpty = false

    override fun isEmpty() = isEmpty
}
