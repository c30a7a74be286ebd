package com.syrino.android.features.chat.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult

/**
 * Use case for the suggested opening message of a chat with recipientId.
 */
interface GetConversationStarterUseCase {
  /**
   * recipientId may be null. A failure is reported as a CommandError result.
   */
  suspend operator fun invoke(recipientId: Long?): SimpleResult<String, CommandError>
}
