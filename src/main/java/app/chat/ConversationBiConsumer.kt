/*
 * Handles two unrelated callbacks in one serializable MNBiConsumer, chosen by consumerType; the
 * three constructor values are untyped and each branch casts them to what it needs. For
 * SEND_MESSAGE the call's arguments are a success action and an error consumer, and the message
 * goes through NetworkPresenter either as a first message or as a message into an existing
 * conversation. For KEYBOARD_INPUT the arguments are an edit model and its new text: a field error
 * may be cleared, the text is forwarded, and form completion is refreshed.
 */
package app.chat

import androidx.annotation.IntDef
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.body.ChatMessageBody
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.payments.components.BillingAddressComposite
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

class ConversationBiConsumer(
    private val outerParam1: Any,
    private val outerParam2: SubscriptionHandler,
    private val outerParam3: Any,
    private val consumerType: Int,
) : MNBiConsumer<Any, Any>, Serializable {

    /**
     * The casts are unchecked, so if the passed values do not match consumerType, the call fails
     * with ClassCastException.
     */
    override fun accept(param1: Any, param2: Any) {
        when (consumerType) {
            ConsumerType.SEND_MESSAGE -> {
                val onSuccess = param1 as MNAction
                val onError = param2 as MNConsumer<CommandError>
                val conversation = outerParam1 as Conversation

                // A new single-user or group chat, or any new thread, takes the first-message
                // path; && binds tighter than ||, so isNewThread alone is enough.
                if ((conversation.isSingleUser || conversation.isGroupChat) && conversation.isNew ||
                    conversation.isNewThread
                ) {
                    LegacyAnalytics.sendGAEvent("user_content_interaction", "create_message", null)
                    NetworkPresenter.sendFirstPairMessage(
                        outerParam2,
                        outerParam3 as ChatMessageBody,
                        ConversationConsumer(conversation, onSuccess, 1),
                        onError
                    )
                } else {
                    NetworkPresenter.sendMessage(
                        outerParam2,
                        conversation.id,
                        outerParam3 as ChatMessageBody,
                        conversation.messageId,
                        ConversationConsumer(conversation, onSuccess, 2),
                        onError
                    )
                }
            }

            else -> {
                val model = param1 as EditModel
                val text = param2 as String
                val handler = outerParam2 as BillingAddressComposite

                // The error is cleared only when the text is non-blank and the outer model
                // currently has one; blank input leaves the error in place.
                if (text.isNotBlank() && (outerParam1 as EditModel).hasError) {
                    handler.model
                    (outerParam1 as EditModel).clearLeftMessageErrorAndSignal()
                }

                (outerParam3 as MNConsumer<Any>).accept(text)
                handler.updateFormCompletion()
            }
        }
    }

    @IntDef(
        ConsumerType.SEND_MESSAGE,
        ConsumerType.KEYBOARD_INPUT
    )
    annotation class ConsumerType {
        companion object {
            const val SEND_MESSAGE: Int = 0
            const val KEYBOARD_INPUT: Int = 1
        }
    }
}
