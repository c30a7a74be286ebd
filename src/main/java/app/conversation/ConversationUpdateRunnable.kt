package app.conversation

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.ChatMessageReplyData
import com.syrino.android.features.chat.data.Conversation

/**
 * Applies one realtime chat event to a conversation, on the thread that runs it (callers post it
 * to the UI thread). [kind] names the event: 4 a new message, 3 typing, 2 a removed message,
 * 1 a reply; for a reply the data comes first and the conversation second.
 */
class ConversationUpdateRunnable(
    private val first: Any,
    private val second: Any,
    private val kind: Int,
) : MNAction {

    override fun runThrows() {
        // Only kind 1 takes the data first; kinds 2 and 3 take the conversation first, and a
        // swapped order throws ClassCastException. Any kind besides 1 to 3 is handled as a new
        // message.
        when (kind) {
            1 -> Conversation.handleReplyEvent(first as ChatMessageReplyData, second as Conversation)
            2 -> Conversation.handleMessageRemoved(first as Conversation, second as ChatRemovedData)
            3 -> Conversation.notifyTypingEvent(first as Conversation, second as TypingEventData)
            else -> Conversation.handleNewMessage(first as Conversation, second as ChatMessagePayload)
        }
    }
}
