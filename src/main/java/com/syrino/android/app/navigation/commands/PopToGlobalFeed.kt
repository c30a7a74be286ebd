package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/**
 * Goes back to the network's feed; [launchNewBroadcast] then opens a new live broadcast.
 */
data class PopToGlobalFeed(
    val launchNewBroadcast: Boolean = false,
    val successHandler: MNAction = MNAction { },
    val errorHandler: MNConsumer<CommandError> = MNConsumer { },
) : NavigationCommand(), SolmeBexNavigationCommand {
    // These forward to successHandler and errorHandler. As constructor properties, those take part
    // in equals and hashCode of this data class, unlike these getters.
    override val onSuccess: MNAction get() = successHandler
    override val onError: MNConsumer<CommandError> get() = errorHandler
}
