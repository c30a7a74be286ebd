package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.midetec.api.SolmeBexCollection

/**
 * Shows the form for a new space, in [collection] when given.
 */
data class NavigateToCreateSolmeBex(
    val collection: SolmeBexCollection? = null,
    override val onSuccess: MNAction = MNAction { },
    override val onError: MNConsumer<CommandError> = MNConsumer { },
) : NavigationCommand()
