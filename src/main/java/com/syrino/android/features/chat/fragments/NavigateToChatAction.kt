/*
 * Sends a NavigateToChat command for the given conversation, with its animation flag, onto the
 * fragment's navigation bus. Because send suspends, invoke has to run inside a coroutine.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.extensions.getNavigationBus
import com.syrino.android.features.chat.data.Conversation

class NavigateToChatAction(
    private val conversation: Conversation,
    private val fragment: BaseConversationDetailFragment,
    private val animated: Boolean,
) {
    suspend operator fun invoke() {
        fragment.getNavigationBus().send(NavigateToChat(conversation, animated = animated))
    }
}
