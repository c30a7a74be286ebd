package com.syrino.android.features.chat.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult

/**
 * Suspending access to the suggested opening message for a chat with recipientId.
 */
interface ConversationStarterService {
  /**
   * recipientId may be null. A failure comes back as a CommandError result instead of being
   * thrown.
   */
  suspend fun fetchConversationStarter(recipientId: Long?): SimpleResult<String, CommandError>
}
