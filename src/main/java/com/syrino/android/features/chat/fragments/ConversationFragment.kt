package com.syrino.android.features.chat.fragments

import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.services.ChatMessagesServiceImpl
import com.syrino.android.features.chat.services.ConversationStarterServiceImpl
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl
import com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl

/**
 * Opens a conversation that is yet to be created, with the members picked for it.
 */
object ConversationFragment {
    /**
     * The command that shows a new conversation with [initialMembers], focused on its input.
     */
    @JvmStatic
    fun create(initialMembers: List<Avatar>): NavigationCommand = NavigateToChat(
        conversation = Conversation.beginWithMembers(
            members = initialMembers.map { Person.create(it.person) },
            getMessagesUseCase = GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
            getConversationStarterUseCase = GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl())
        ),
        inputFocused = true
    )
}
