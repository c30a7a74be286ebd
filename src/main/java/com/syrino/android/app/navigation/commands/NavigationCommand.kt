package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/**
 * A request to show a screen, sent on MBApplication.navigationBus and carried out by the main
 * activity, or by the main tab for a [SolmeBexNavigationCommand]. [onSuccess] runs once the
 * screen is shown, [onError] when it can't be.
 */
sealed class NavigationCommand {
    /**
     * Both callbacks have non-null types and every subclass supplies them, empty lambdas by
     * default. Whoever carries a command out can call them without a null check.
     */
    abstract val onSuccess: MNAction
    abstract val onError: MNConsumer<CommandError>

    /** Whether carrying the command out shows the loading dialog, which is closed after it. */
    open val showLoading: Boolean
        get() = false
}
