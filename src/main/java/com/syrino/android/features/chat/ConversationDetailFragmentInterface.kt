package com.syrino.android.features.chat

/**
 * A screen showing one conversation, which others may ask to reload it.
 */
interface ConversationDetailFragmentInterface {
  val conversationId: Long

  /**
   * Called from outside the screen to reload the conversation with conversationId.
   */
  fun externalRefresh()
}
