/*
 * Turns a chosen space into a NavigateToSpace command that holds only its id, and sends it through
 * sendNavigationCommand.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.utils.sendNavigationCommand

/**
 * Opens a space from a settings list.
 */
object SpaceNavigationHelper
{
    fun navigateToSpace(space: OwnableSpace)
    {
        sendNavigationCommand(NavigateToSpace(space.id))
    }
}
