package com.syrino.android.contexts

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.SolmeBexNavigationCommand
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.network.CommandError

import timber.log.Timber

/**
 * Handles navigation commands.
 *
 * Different types of NavigationCommands should be routed to different places.
 *
 * If a NavigationCommand is a SolmeBexNavigationCommand that should be handled by the main tab,
 * we switch to the main tab if it is not selected yet. Without a main fragment the command fails.
 * All other commands are handled by the activity.
 */
fun MainActivity.handleNavigationCommandAction(
    navigationCommand: NavigationCommand
) {
    // Only flex space commands flagged for the main tab take this branch; every other command goes
    // to handleCommand.
    if(navigationCommand is SolmeBexNavigationCommand && navigationCommand.shouldBeHandledByMainTab()) {
        FragmentNavigator.mainFragment?.let { mainFragment ->
            if(!mainFragment.isMainTabSelected) {
                Timber.d("Main tab not selected, switching to it to handle: $navigationCommand!")
                mainFragment.switchToMainTab()
            }
        } ?: run {
            Timber.d("No MainFragment available, cannot execute navigation command!")
            navigationCommand.onError.accept(CommandError.genericError())
        }
    } else {
        handleCommand(navigationCommand)
    }
}
