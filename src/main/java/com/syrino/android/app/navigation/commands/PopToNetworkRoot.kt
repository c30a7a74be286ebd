package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/**
 * Goes back to the root of the network.
 */
data class PopToNetworkRoot(
    override val onSuccess: MNAction = MNAction { },
    override val onError: MNConsumer<CommandError> = MNConsumer { },
) : NavigationCommand(), SolmeBexNavigationCommand
