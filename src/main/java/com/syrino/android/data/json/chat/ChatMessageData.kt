/*
 * Models one chat message decoded by Gson, with fields defaulting to -1 ids, empty strings and
 * type text. An id at or below -1 marks the message empty. Timing helpers parse createdAt as
 * ISO-8601 on every access and measure age against TimeWizard's current local time, and
 * exceedsSeparatorThreshold compares two such ages with AppConfig.chatSeparatorSeconds to decide
 * whether the messages are far apart in time.
 */
package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.json.isNotNullNorEmpty
import com.syrino.android.data.models.User
import com.syrino.android.extensions.parseAsISO8601
import com.syrino.android.extensions.toFancyString

import kotlin.math.abs

data class ChatMessageData(
    @JvmField @SerializedName("id")               var id: Long = -1,
    @JvmField @SerializedName("conversation_id")  var conversationId: Long = -1,
    @JvmField @SerializedName("created_at")       var createdAt: String = "",
    @JvmField @SerializedName("user")             var user: MemberData = MemberData(),
    @JvmField @SerializedName("type")             var type: String = "text",
    @JvmField @SerializedName("html_text")        var htmlText: String = "",
    @JvmField @SerializedName("link")             var link: String = "",
    @JvmField @SerializedName("file_name")        var fileName: String = "",
    @JvmField @SerializedName("image_url")        var thumbnailUrl: String = "",
    @JvmField @SerializedName("overflow")         var overflow: Boolean = false,
    @JvmField @SerializedName("reply_to_id")      var replyToId: Long = -1,
    @JvmField @SerializedName("reply_count")      var replyCount: Int = -1,
    @JvmField @SerializedName("last_reply_at")    var lastReplyAt: String = "",
    @JvmField @SerializedName("root_conversation_id") var rootConversationId: Long = -1,
    @JvmField @SerializedName("conversation_thread_id") var conversationThreadId: Long = -1,

    @JvmField var participants: List<PersonTinyData> = listOf(),

    @JvmField @SerializedName("conversation")     var conversation: ConversationData? = null,
    @JvmField @SerializedName("embedded_link")    var embeddedLink: EmbeddedLinkData? = null,
) : JsonData()
{
    override fun isEmpty() = id <= -1

    /**
     * Because both ages subtract from the current time, the test reflects the gap between creation
     * times; with ages 100 and 400 and a 120-second setting, abs(300) exceeds 120 and yields true,
     * while a gap exactly equal to the setting yields false.
     */
    fun exceedsSeparatorThreshold(otherMessage: ChatMessageData): Boolean
    {
        return abs(otherMessage.ageInSeconds - ageInSeconds) > AppConfig.chatSeparatorSeconds
    }

    /**
     * Recomputed on each read, so the value grows as time passes and is positive for messages
     * created in the past.
     */
    val ageInSeconds get() = TimeWizard.localDateTime.toEpochSecond() - createdAtEpoch

    val createdAtEpoch: Long get() = createdAt.parseAsISO8601().toEpochSecond()

    fun getCreatorId(): Long = user.id

    val hasEmbeddedLink: Boolean get() = embeddedLink.isNotNullNorEmpty()

    /**
     * Both the default -1 and 0 count as no replies.
     */
    val hasReplies get() = replyCount > 0

    /**
     * Compares the author's id with User.current() afresh on each access.
     */
    val isCurrentUser get() = user.id == User.current().id

    /**
     * linkedMapOf keeps the four fields in the listed order.
     */
    override fun toString() = toFancyString(
        linkedMapOf(
            "ID" to id,
            "Conversation ID" to conversationId,
            "User" to user,
            "Type" to type,
        )
    )
}
