package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.Conversation
import java.io.Serializable

/**
 * The key of a conversation list row: the conversation's id, so a row keeps its state when it
 * moves. [kind] is the kind of list the key is for.
 */
class ConversationItemKeyLambda(private val kind: Int) : (Int, Conversation) -> Any, Serializable {
    /**
     * The index is ignored: keyed by id, a row keeps its state when rows shift.
     */
    override fun invoke(index: Int, conversation: Conversation): Any = conversation.id
}
