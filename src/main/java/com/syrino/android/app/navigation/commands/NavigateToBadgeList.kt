package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/**
 * Shows the badges of a user.
 */
data class NavigateToBadgeList(
    val userId: Long,
    val customFieldId: Long,
    override val onSuccess: MNAction = MNAction { },
    override val onError: MNConsumer<CommandError> = MNConsumer { },
) : NavigationCommand()
