package com.syrino.android.features.chat.fragments

/**
 * A condition read from [fragment]'s list state; [kind] 3 answers whether the new-messages badge
 * is up while the newest message is already in view, so the badge can go.
 */
class ConversationDetailRunnable(
    private val fragment: BaseConversationDetailFragment,
    private val kind: Int
) : () -> Boolean {
    override fun invoke(): Boolean = fragment.shouldShowFloatingBadge && fragment.isScrolledToLastItem
}
