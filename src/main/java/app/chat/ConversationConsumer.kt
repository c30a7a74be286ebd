package app.chat

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.features.chat.data.Conversation
import java.io.Serializable

/**
 * Takes the server's reply to a sent message into [conversation], then runs [onSuccess]:
 * type 1 is the reply to a first message (the whole conversation), type 2 the reply to a message
 * sent to an existing conversation (the message itself).
 */
class ConversationConsumer<T : Any>(
    private val conversation: Conversation,
    private val onSuccess: MNAction,
    private val consumerType: Int,
) : MNConsumer<T>, Serializable {

    override fun acceptThrows(result: T) {
        // Every type other than 1 takes the message branch; result must then be ChatMessageData or
        // the cast throws ClassCastException.
        when (consumerType) {
            1 -> Conversation.handleConversationFetched(conversation, onSuccess, result as ConversationData)
            else -> Conversation.handleLastMessageFetched(conversation, onSuccess, result as ChatMessageData)
        }
    }
}
