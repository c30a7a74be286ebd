package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.Conversation
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

// Kind 0 opens the chat for the conversation, any other kind shows its more menu.
class ConversationListAction(
    val fragment: ConversationListFragment,
    val conversation: Conversation,
    val kind: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            // Navigation runs in the fragment's lifecycle scope, so it is cancelled if the
            // fragment is destroyed.
            0 -> fragment.lifecycleScope.launch { navigateToChatCoroutine(fragment, conversation) }
            else -> fragment.showMoreMenu(conversation)
        }
    }
}
