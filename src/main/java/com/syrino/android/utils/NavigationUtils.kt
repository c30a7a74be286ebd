package com.syrino.android.utils

import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.contexts.MBApplication

/**
 * Sends [command] on the app's navigation bus, from the app's scope, so it can be called from
 * anywhere; the main activity carries it out.
 */
fun sendNavigationCommand(command: NavigationCommand) {
    // The command goes out on the application scope, so it is sent even if the caller's own scope
    // ends.
    MBApplication.navigationBus.send(command, MBApplication.scope)
}

/** Sends this command on the app's navigation bus, like [sendNavigationCommand]. */
@JvmName("sendNavigationCommandOf")
fun NavigationCommand.sendNavigationCommand() = sendNavigationCommand(this)
