package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction

/**
 * A condition read from [fragment]'s list state; [kind] 3 answers whether the new-messages badge
 * is up while the newest message is already in view, so the badge can go. Run as an action,
 * [kind] 2 drops the badge and scrolls to the newest message.
 */
class ConversationDetailRunnable(
    private val fragment: BaseConversationDetailFragment,
    private val kind: Int
) : () -> Boolean, MNAction {
    /**
     * The badge can go only when it is shown and the last item is already in view; kind does not
     * change the answer.
     */
    override fun invoke(): Boolean = fragment.shouldShowFloatingBadge && fragment.isScrolledToLastItem

    override fun runThrows() {
        // Only kind 2 acts when run; any other kind does nothing.
        if (kind == 2) {
            fragment.shouldShowFloatingBadge = false
            fragment.scrollListToEnd()
        }
    }
}
