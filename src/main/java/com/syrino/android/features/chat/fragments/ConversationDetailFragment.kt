package com.syrino.android.features.chat.fragments

import android.os.Bundle
import com.syrino.android.features.chat.data.Conversation

/**
 * The detail screen of a private conversation, one-to-one or group, opened from a navigation
 * command.
 */
class ConversationDetailFragment : BaseConversationDetailFragment() {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun show(conversation: Conversation, inputFocused: Boolean = false) {
            ConversationDetailFragment().apply {
                // A newly built fragment has no arguments, so a fresh Bundle is used; any existing
                // arguments would be kept, with these two keys added.
                arguments = (arguments ?: Bundle()).apply {
                    putSerializable(BaseConversationDetailFragment.ARGUMENT_CONVERSATION, conversation)
                    putBoolean(BaseConversationDetailFragment.ARGUMENT_INPUT_FOCUSED, inputFocused)
                }
            }.show()
        }
    }
}
