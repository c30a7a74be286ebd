/*
 * Models a chat conversation as Gson reads it, with defaults that stand for missing values, and
 * keeps one instance current while the conversation changes. copyFrom overwrites every field in
 * place from a fresh copy. updateFromRealtime moves a pushed message into the last-message fields.
 * getLastMessageAgeInSeconds measures from lastMessageAt to the current local time.
 * rootConversation nests another object of the same shape.
 */
package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.extensions.parseAsISO8601
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.ConversationType

/**
 * As a data class, equals and hashCode cover all sixteen constructor fields, and every one is a
 * var, so copyFrom or updateFromRealtime changes the hash of an instance held as a map key or set
 * element.
 */
data class ConversationData(
    @JvmField @SerializedName("id")                    var id: Long = -1,
    @JvmField @SerializedName("title")                 var title: String = "",
    @JvmField @SerializedName("type")                  var type: ConversationType? = null,
    @JvmField @SerializedName("avatar_urls")           var avatarUrls: List<String> = listOf(),
    @JvmField @SerializedName("created_at")            var createdAt: String = "",
    @JvmField @SerializedName("updated_at")            var updatedAt: String = "",
    @JvmField @SerializedName("last_message_at")       var lastMessageAt: String = "",
    @JvmField @SerializedName("users")                 var users: List<PersonThinData> = listOf(),
    @JvmField @SerializedName("other_user_ids")        var otherUserIds: List<Long> = listOf(),
    @JvmField @SerializedName("member_count")          var memberCount: Int = 0,
    @JvmField @SerializedName("last_message")          var lastMessage: ChatMessageData = ChatMessageData(),
    @JvmField @SerializedName("muted")                 var isMuted: Boolean = false,
    @JvmField @SerializedName("unread_message_count")  var unreadMessageCount: Int = 0,
    @JvmField @SerializedName("channel_name")          var channelName: String = "",
    @JvmField @SerializedName("subtitle")              var subtitle: ConversationSubtitleData = ConversationSubtitleData(),
    @JvmField @SerializedName("root_conversation")     var rootConversation: ConversationData? = null,
) : JsonData()
{
    /**
     * A conversation not yet created on the server has no id, so it counts as empty (new).
     */
    override fun isEmpty() = id <= -1

    /**
     * Takes every field of the other conversation, keeping this instance so holders of it see
     * the new values.
     */
    fun copyFrom(other: ConversationData)
    {
        // Lists and nested objects are assigned by reference, so afterwards this instance shares
        // them with other.
        id = other.id
        title = other.title
        type = other.type
        avatarUrls = other.avatarUrls
        createdAt = other.createdAt
        updatedAt = other.updatedAt
        lastMessageAt = other.lastMessageAt
        users = other.users
        otherUserIds = other.otherUserIds
        memberCount = other.memberCount
        lastMessage = other.lastMessage
        isMuted = other.isMuted
        unreadMessageCount = other.unreadMessageCount
        channelName = other.channelName
        subtitle = other.subtitle
        rootConversation = other.rootConversation
    }

    /**
     * A realtime message becomes the conversation's last message, so list previews show it.
     */
    fun updateFromRealtime(payload: ChatMessagePayload)
    {
        // Only the message and its two timestamps change; unreadMessageCount and the other fields
        // keep their values.
        lastMessage = payload.message
        lastMessageAt = payload.message.createdAt
        updatedAt = payload.message.createdAt
    }

    // For example, with the current time at epoch second 1,000,060 and lastMessageAt at 1,000,000,
    // the result is 60; a timestamp later than now gives a negative age.
    fun getLastMessageAgeInSeconds(): Long =
        TimeWizard.localDateTime.toEpochSecond() - lastMessageAt.parseAsISO8601().toEpochSecond()
}
