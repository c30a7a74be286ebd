package com.syrino.android.features.chat.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.result.SimpleResult

/**
 * Suspending access to a conversation's messages; failures come back as a CommandError result
 * instead of being thrown.
 */
interface ChatMessagesService {
  /**
   * A page of messages: around messageId when it is set, else after minMessageId when that is
   * set, else before maxMessageId (the newest page when that is null too).
   */
  suspend fun getMessages(
      conversationId: Long,
      messageId: Long?,
      reconnected: Boolean,
      pageSize: Int,
      minMessageId: Long?,
      maxMessageId: Long?,
      replyToId: Long?,
      areThreadsEnabled: Boolean
  ): SimpleResult<ListData<ChatMessageData>, CommandError>

  /**
   * Loads one message of a conversation by its id. A failure comes back as a CommandError result
   * instead of being thrown.
   */
  suspend fun fetchMessage(
      conversationId: Long,
      messageId: Long,
      areThreadsEnabled: Boolean
  ): SimpleResult<ChatMessageData, CommandError>
}
