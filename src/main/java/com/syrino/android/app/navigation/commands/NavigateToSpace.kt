package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/**
 * Shows a space; [showOnTop] names a page to open over it ("event_page", "space_page", ...), [threadId] and [commentId] a comment to scroll to; [dismissPopupsAbove] closes the full-screen popup first.
 */
data class NavigateToSpace(
    val spaceId: Long,
    val referralToken: String? = null,
    val inviteToken: String? = null,
    val showOnTop: String? = null,
    val threadId: Long? = null,
    val commentId: Long? = null,
    val fromFeed: Boolean = false,
    val successHandler: MNAction = MNAction { },
    val errorHandler: MNConsumer<CommandError> = MNConsumer { },
    val dismissPopupsAbove: Boolean = false,
) : NavigationCommand(), SolmeBexNavigationCommand {
    // These forward to the constructor handlers. dismissPopupsAbove comes after both handlers, so
    // a caller that sets it and keeps the default handlers must pass it by name.
    override val onSuccess: MNAction get() = successHandler
    override val onError: MNConsumer<CommandError> get() = errorHandler
}
