package com.syrino.android.features.chat.fragments

/**
 * What a conversation's composer is told about the space the conversation belongs to: the user
 * joined it, or left the conversation's screen.
 */
sealed interface BaseConversationComposerModel {
    data object OnJoinSpace : BaseConversationComposerModel

    data object OnLeaveSpace : BaseConversationComposerModel
}
