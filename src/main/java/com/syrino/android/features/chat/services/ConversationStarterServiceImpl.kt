/*
 * Wraps the callback-based conversation starter request in a suspending call. The request's
 * success text or CommandError becomes a SimpleResult.
 */
package com.syrino.android.features.chat.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

class ConversationStarterServiceImpl : ConversationStarterService {

  override suspend fun fetchConversationStarter(recipientId: Long?): SimpleResult<String, CommandError> {
    // The first callback to run completes the deferred, and await suspends the caller until then.
    // A later call to complete has no effect.
    return CompletableDeferred<SimpleResult<String, CommandError>>().also { deferred ->
      NetworkPresenter.fetchConversationStarter(
          MBApplication.mainActivity,
          recipientId,
          { deferred.complete(SimpleResult.Success(it)) },
          { deferred.complete(SimpleResult.Failure(it)) }
      )
    }.await()
  }
}
