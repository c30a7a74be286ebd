package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.midetec.api.SolmeBexCollection

/**
 * Shows the settings of a collection of spaces.
 */
data class NavigateToCollectionSettings(
    val collection: SolmeBexCollection,
    override val onSuccess: MNAction = MNAction { },
    override val onError: MNConsumer<CommandError> = MNConsumer { },
) : NavigationCommand()
