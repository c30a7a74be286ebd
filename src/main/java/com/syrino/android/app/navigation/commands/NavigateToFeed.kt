package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/**
 * Shows the feed of a space, or one of its content feeds ([feedId], e.g. "Content::Articles").
 */
data class NavigateToFeed(
    val spaceId: Long,
    val feedId: String? = null,
    val referralToken: String? = null,
    val inviteToken: String? = null,
    val successHandler: MNAction = MNAction { },
    val errorHandler: MNConsumer<CommandError> = MNConsumer { },
) : NavigationCommand(), SolmeBexNavigationCommand {
    // These are getters over successHandler and errorHandler, so the handlers stay constructor
    // parameters. To replace onError on a copy, use copy(errorHandler = ...).
    override val onSuccess: MNAction get() = successHandler
    override val onError: MNConsumer<CommandError> get() = errorHandler
}
