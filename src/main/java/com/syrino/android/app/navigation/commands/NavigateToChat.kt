package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ConversationType

/**
 * Shows a conversation: a thread over its parent unless [showParentIfThread] is false, refreshed first when [refreshConversation]. Flex space conversations are shown by the main tab.
 */
data class NavigateToChat(
    val conversation: Conversation,
    val inputFocused: Boolean = false,
    val refreshConversation: Boolean = false,
    val shouldReplaceFragment: Boolean = false,
    override val onSuccess: MNAction = MNAction { },
    override val onError: MNConsumer<CommandError> = MNConsumer { },
    val showParentIfThread: Boolean = true,
    val shouldMarkAsRead: Boolean = true,
    val animated: Boolean = true,
) : NavigationCommand(), SolmeBexNavigationCommand {
    // Only flex space conversations go to the main tab, which opens them as a space at its chat
    // feature. It ignores every other type.
    override fun shouldBeHandledByMainTab(): Boolean = conversation.type == ConversationType.FLEX_SPACE
}
