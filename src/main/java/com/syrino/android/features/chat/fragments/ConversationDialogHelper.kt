package com.syrino.android.features.chat.fragments

/**
 * Opens the screens the conversation list offers from its buttons.
 */
object ConversationDialogHelper {
    /**
     * Opens the member search, where the members of a new chat are picked.
     */
    @JvmStatic
    fun showSearchMembers() {
        // Multi-select, so several members can be picked before the chat begins.
        ConversationMemberFragment.create(
            mode = ConversationMemberFragment.ConversationMemberListMode.MULTI_SELECT
        ).show()
    }
}
