/*
 * One serializable callback type serves several message touch handlers of a conversation detail
 * screen. The handler is picked by kind, and each branch casts the untyped value it is given. The
 * thread branch searches the fragment's loaded conversation entries for a matching message and
 * navigates in the fragment's lifecycle coroutine scope.
 */
package com.syrino.android.features.chat.fragments

import androidx.lifecycle.lifecycleScope
import com.syrino.android.features.chat.data.Conversation
import kotlinx.coroutines.launch
import java.io.Serializable

/**
 * What a message of [fragment]'s conversation does when touched; [kind] picks the handler:
 * - 2: its replies button, given the message's id, opens the message's thread;
 * - 3: a long press on the message offers its actions;
 * - 4: a tap on the message opens it.
 */
class MessageTouchHandler(
    private val fragment: BaseConversationDetailFragment,
    private val kind: Int
) : (Any?) -> Unit, Serializable {
    override fun invoke(value: Any?) {
        when (kind) {
            2 -> {
                // Here value must be a boxed Long, or the cast throws ClassCastException.
                val messageId = value as Long
                // When no entry matches, the tap has no effect.
                fragment.conversation.firstOrNull { it.messageData.id == messageId }?.let { thread ->
                    fragment.lifecycleScope.launch { fragment.navigateToChat(thread.id, false) }
                }
            }
            3 -> fragment.onChatMessageLongClickHandler(value as Conversation)
            else -> fragment.onChatMessageClickHandler(value as Conversation)
        }
    }
}
