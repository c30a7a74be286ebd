/*
 * Declares the step that loads one page of messages. Callers invoke it with operator syntax, and a
 * failure comes back as a CommandError result instead of being thrown.
 */
package com.syrino.android.features.chat.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.result.SimpleResult

/**
 * Use case for loading one page of a conversation's messages.
 */
interface GetMessagesUseCase {
  /**
   * The arguments keep the order and meaning of ChatMessagesService.getMessages.
   */
  suspend operator fun invoke(
      conversationId: Long,
      messageId: Long?,
      reconnected: Boolean,
      pageSize: Int,
      minMessageId: Long?,
      maxMessageId: Long?,
      replyToId: Long?,
      areThreadsEnabled: Boolean
  ): SimpleResult<ListData<ChatMessageData>, CommandError>
}
