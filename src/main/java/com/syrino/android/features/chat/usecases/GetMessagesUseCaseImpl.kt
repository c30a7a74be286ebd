/*
 * Forwards each page request to the injected ChatMessagesService without changing any argument, so
 * paging behaviour is entirely the service's.
 */
package com.syrino.android.features.chat.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.chat.services.ChatMessagesService

class GetMessagesUseCaseImpl(
    private val service: ChatMessagesService
) : GetMessagesUseCase {
  override suspend fun invoke(
      conversationId: Long,
      messageId: Long?,
      reconnected: Boolean,
      pageSize: Int,
      minMessageId: Long?,
      maxMessageId: Long?,
      replyToId: Long?,
      areThreadsEnabled: Boolean
  ): SimpleResult<ListData<ChatMessageData>, CommandError> {
    // The arguments must stay in the service's order. Swapping minMessageId and maxMessageId would
    // change which page loads, because the service checks them in turn.
    return service.getMessages(
        conversationId, messageId, reconnected, pageSize, minMessageId, maxMessageId, replyToId,
        areThreadsEnabled
    )
  }
}
