package com.syrino.android.ui.fragments

import com.syrino.android.app.navigation.commands.NavigateToMembersDirectory
import com.syrino.android.extensions.navigationBus

/**
 * Sends a command on the navigation bus to open the members directory for this fragment's space.
 */
internal suspend fun BaseAboutFragment.navigateToMembers() {
    this@navigateToMembers.navigationBus.send(NavigateToMembersDirectory(
        space.id
    ))
}
