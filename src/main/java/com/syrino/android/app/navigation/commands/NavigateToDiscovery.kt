/*
 * Carries a space id and two handlers to the discovery screen; the handlers come in as
 * successHandler and errorHandler.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/**
 * Shows the discovery page of a space.
 */
data class NavigateToDiscovery(
    val spaceId: Long,
    val successHandler: MNAction = MNAction { },
    val errorHandler: MNConsumer<CommandError> = MNConsumer { },
) : NavigationCommand(), SolmeBexNavigationCommand {
    // The getters read the constructor properties, so copy(successHandler = ...) also changes
    // onSuccess.
    override val onSuccess: MNAction get() = successHandler
    override val onError: MNConsumer<CommandError> get() = errorHandler
}
