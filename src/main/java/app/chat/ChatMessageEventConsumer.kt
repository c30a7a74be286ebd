/*
 * Routes chat events for one conversation to their handlers: four event kinds are wrapped in a
 * ConversationUpdateRunnable posted to the UI thread, a handled message goes straight to
 * Conversation.consumeMessagePayload, and any other value acts as a toast tap that logs analytics
 * and opens the chat. The ConsumerType constants are the values consumerType is meant to take.
 */
package app.chat

import androidx.annotation.IntDef
import app.conversation.ConversationUpdateRunnable
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.ChatMessageReplyData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber
import java.io.Serializable

/**
 * One serializable callback class whose behaviour is chosen by consumerType; param must match the
 * type each branch casts to, or acceptThrows throws ClassCastException.
 */
class ChatMessageEventConsumer<T : Any>(
    private val conversation: Conversation,
    private val consumerType: Int,
) : MNConsumer<T>, Serializable {

    override fun acceptThrows(param: T) {
        // ConsumerType numbers and runnable numbers differ: consumerType 3, MESSAGE_RECEIVED,
        // builds a runnable with 4, and consumerType 0, MESSAGE_REMOVED, builds one with 2.
        when (consumerType) {
            // The trailing number picks the update kind inside ConversationUpdateRunnable: 4 for a
            // new message, 3 typing, 2 removal, 1 reply.
            ConsumerType.MESSAGE_RECEIVED ->
                AppUtil.runOnUiThread(
                    ConversationUpdateRunnable(conversation, (param as ChatMessagePayload), 4)
                )

            ConsumerType.TYPING_EVENT_RECEIVED -> {
                // Cast once into a local because the payload is used both for the log line and for
                // the runnable.
                val data = param as TypingEventData
                Timber.d("Typing Event Detected from User " + data.user.name)
                AppUtil.runOnUiThread(
                    ConversationUpdateRunnable(conversation, data, 3)
                )
            }

            ConsumerType.MESSAGE_REMOVED ->
                AppUtil.runOnUiThread(
                    ConversationUpdateRunnable(conversation, (param as ChatRemovedData), 2)
                )

            // Argument order is swapped here, with the reply data before the conversation.
            ConsumerType.REPLY_RECEIVED ->
                AppUtil.runOnUiThread(
                    ConversationUpdateRunnable((param as ChatMessageReplyData), conversation, 1)
                )

            // Unlike the other payload branches, this one runs on the calling thread rather than
            // being posted to the UI thread.
            ConsumerType.MESSAGE_HANDLED ->
                Conversation.consumeMessagePayload(conversation, (param as ChatMessagePayload))

            else -> {
                // Any unlisted consumerType is treated as a tap on a chat toast: log it, close the
                // toast, then open the chat.
                LegacyAnalytics.sendEvent(
                    "new space chat message in toast notification",
                    "click",
                    "chat",
                    conversation.lastMessage.id.toString()
                )
                // The toast is dismissed before navigating so it does not stay over the chat
                // screen.
                ToastUtil.currentToast?.dismiss()
                // Navigation goes last, so the analytics event and the toast dismissal both happen
                // before the chat screen takes over.
                sendNavigationCommand(NavigateToChat(conversation))
            }
        }
    }

    /**
     * Lets lint check Int values marked with this annotation against the five constants; it adds
     * no check at runtime.
     */
    @IntDef(
        ConsumerType.MESSAGE_REMOVED,
        ConsumerType.REPLY_RECEIVED,
        ConsumerType.TYPING_EVENT_RECEIVED,
        ConsumerType.MESSAGE_RECEIVED,
        ConsumerType.MESSAGE_HANDLED
    )
    annotation class ConsumerType {
        companion object {
            /**
             * Values run 0 to 4 with no gaps; a new one must also be added to the IntDef list and
             * given a branch, or it falls into the toast branch.
             */
            const val MESSAGE_REMOVED: Int = 0
            const val REPLY_RECEIVED: Int = 1
            const val TYPING_EVENT_RECEIVED: Int = 2
            const val MESSAGE_RECEIVED: Int = 3
            const val MESSAGE_HANDLED: Int = 4
        }
    }
}
