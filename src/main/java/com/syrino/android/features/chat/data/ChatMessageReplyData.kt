/*
 * Gson fills this reply summary from snake_case keys, and any key that is missing keeps its
 * JsonData default. isEmpty treats a parentChatId of -1 or less as an event with no parent
 * message.
 */
package com.syrino.android.features.chat.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.PersonTinyData

/**
 * The realtime "message_reply" event: the new reply summary of the message parentChatId.
 */
class ChatMessageReplyData : JsonData() {
  /**
   * Conversations.updateRepliesFromRealtime uses this id to find the conversations whose message
   * data gets the update.
   */
  @JvmField @SerializedName("parent_chat_id") var parentChatId: Long = DEFAULT_LONG
  @JvmField @SerializedName("reply_count") var replyCount: Int = DEFAULT_INT
  @JvmField @SerializedName("last_reply_at") var lastReplyAt: String = DEFAULT_STRING
  @JvmField @SerializedName("participants") var participants: List<PersonTinyData> = listOf()

  /**
   * Any parentChatId at or below -1 counts as empty.
   */
  override fun isEmpty() = parentChatId <= -1L
}
