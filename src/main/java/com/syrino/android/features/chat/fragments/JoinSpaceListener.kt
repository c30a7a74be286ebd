package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/**
 * Runs once the user joined the space from the join dialog of [fragment]'s composer, so the
 * composer takes input directly from then on. [kind] is the kind of the touch callback that showed
 * the dialog.
 */
class JoinSpaceListener(
    val fragment: SolmeBexConversationDetailFragment,
    val kind: Int
) : MNAction, Serializable {
    override fun runThrows() {
        // Recomputes the touch handler, so the join prompt stops now that the user is a member.
        fragment.updateTouchHandler()
    }
}
