/*
 * Turns the callback-based NetworkPresenter message requests into suspending calls. Each method
 * creates a CompletableDeferred, hands the presenter two callbacks that complete it with Success
 * or Failure, starts the request with the main activity as handler, and awaits the result.
 * getMessages first picks one of three presenter requests by checking which id arguments are set.
 */
package com.syrino.android.features.chat.services

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

class ChatMessagesServiceImpl : ChatMessagesService {

  override suspend fun getMessages(
      conversationId: Long,
      messageId: Long?,
      reconnected: Boolean,
      pageSize: Int,
      minMessageId: Long?,
      maxMessageId: Long?,
      replyToId: Long?,
      areThreadsEnabled: Boolean
  ): SimpleResult<ListData<ChatMessageData>, CommandError> {
    // The same deferred serves both callbacks, so whichever fires first completes the await.
    val deferred = CompletableDeferred<SimpleResult<ListData<ChatMessageData>, CommandError>>()
    val handler = MBApplication.mainActivity
    val onSuccess = MNConsumer<ListData<ChatMessageData>> { deferred.complete(SimpleResult.Success(it)) }
    val onError = MNConsumer<CommandError> { deferred.complete(SimpleResult.Failure(it)) }
    when {
      // messageId is checked first. With messageId 5 and minMessageId 3, the page around 5 loads
      // and minMessageId is ignored.
      messageId != null -> NetworkPresenter.getMessagesRelativeToId(
          handler, conversationId, messageId, replyToId, reconnected, pageSize, areThreadsEnabled,
          onSuccess, onError
      )
      // Reached only when messageId is null. maxMessageId is not passed on this path.
      minMessageId != null -> NetworkPresenter.getNextMessages(
          handler, conversationId, minMessageId, replyToId, reconnected, pageSize, areThreadsEnabled,
          onSuccess, onError
      )
      else -> NetworkPresenter.getPreviousMessages(
          handler, conversationId, maxMessageId, replyToId, reconnected, pageSize, areThreadsEnabled,
          onSuccess, onError
      )
    }
    // Suspends until a callback completes the deferred. If neither callback runs, the caller stays
    // suspended until its coroutine is cancelled.
    return deferred.await()
  }

  override suspend fun fetchMessage(
      conversationId: Long,
      messageId: Long,
      areThreadsEnabled: Boolean
  ): SimpleResult<ChatMessageData, CommandError> {
    // The same pattern without the branch: a single request, completed by whichever callback runs
    // first.
    return CompletableDeferred<SimpleResult<ChatMessageData, CommandError>>().also { deferred ->
      NetworkPresenter.getMessage(
          MBApplication.mainActivity,
          conversationId,
          messageId,
          areThreadsEnabled,
          { deferred.complete(SimpleResult.Success(it)) },
          { deferred.complete(SimpleResult.Failure(it)) }
      )
    }.await()
  }
}
