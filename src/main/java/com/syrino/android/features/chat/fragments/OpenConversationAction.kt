/*
 * Opens a conversation by sending NavigateToChat, with the animation flag, on the fragment's
 * navigation bus. The class is typed as a suspend function that takes a CoroutineScope, so it can
 * be handed straight to code that expects such a function. A thread first has its root
 * conversation resolved through Conversations.getOrFetch. Navigation to the thread then happens
 * only from the success callback.
 */
package com.syrino.android.features.chat.fragments

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.extensions.getNavigationBus
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OpenConversationAction(
    private val conversation: Conversation,
    private val fragment: BaseConversationDetailFragment,
    private val animated: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (conversation.isThread) {
            // Make sure the thread's root conversation is loaded before opening the thread
            Conversations.getOrFetch(
                context = fragment,
                id = conversation.rootConversationId,
                onSuccess = { _ ->
                    fragment.lifecycleScope.launch {
                        // The send is launched as a new coroutine on the fragment's lifecycleScope
                        // from inside the success callback. If the fetch fails, the empty onError
                        // handler means no navigation happens at all.
                        fragment.getNavigationBus().send(NavigateToChat(conversation, animated = animated))
                    }
                },
                onError = {},
            )
        } else {
            fragment.getNavigationBus().send(NavigateToChat(conversation, animated = animated))
        }
    }
}
