package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * Unread counts after a conversation is read or a message arrives: the conversation's own count
 * and the count over the whole network.
 */
class ChatUnreadCountData : JsonData()
{
    /**
     * The -1 default marks an event that named no conversation.
     */
    @JvmField @SerializedName("conversation_id")                    var conversationId: Long = -1
    @JvmField @SerializedName("space_type")                         var spaceType: String = ""
    @JvmField @SerializedName("unread_conversation_message_count")  var unreadConversationMessageCount: Int = 0
    @JvmField @SerializedName("network_unread_message_count")       var networkUnreadMessageCount: Int = 0

    /**
     * Only the conversation id decides emptiness. Zero counts are valid and mean nothing unread.
     */
    override fun isEmpty() = conversationId <= -1
}
