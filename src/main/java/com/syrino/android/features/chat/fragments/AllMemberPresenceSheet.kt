package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.dialogs.SmallDialogBuilder

/**
 * Lists every member of a chat; picking one hands the member's id to [onMemberClick].
 */
class AllMemberPresenceSheet(private val onMemberClick: (Long) -> Unit) {
    fun showFor(fragment: BaseConversationDetailFragment) {
        val members = fragment.conversation.pairedMembers
        // Without members no sheet is shown.
        if (members.isEmpty()) return
        with(SmallDialogBuilder()) {
            // One action per member, in pairedMembers order, labelled by name.
            members.forEach { member ->
                addAction(ActionWithTitle(member.name, MNAction { onMemberClick(member.id) }))
            }
            show()
        }
    }
}
