/*
 * Copies a stored conversation's jump-to-message target onto the conversation it receives, then
 * sends a chat navigation command with the stored keyboard, stack and callback settings.
 */
package com.syrino.android.contexts

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable

class ConversationNavigationConsumer(
    val conversation: Conversation,
    val showKeyboard: Boolean,
    val clearStack: Boolean,
    val onSuccess: MNAction,
    val onFailure: MNConsumer<CommandError>,
) : MNConsumer<Conversation>, Serializable {
  override fun acceptThrows(conversation: Conversation) {
    // The parameter shadows the property, so this. means the stored conversation; its messageId
    // becomes the reply id, and the stored replyToId is used only when messageId is null.
    val replyId = this.conversation.messageId ?: this.conversation.goToMessageData.replyToId
    conversation.goToMessageData = Conversation.GoToMessageData(this.conversation.goToMessageData.messageId,replyId)
    sendNavigationCommand(NavigateToChat(conversation,showKeyboard, false, clearStack,  onSuccess, onFailure))
  }
}
