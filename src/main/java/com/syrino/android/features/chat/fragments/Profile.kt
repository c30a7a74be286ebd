/*
 * Builds a destination for a member's profile that sends a navigation command when opened and does
 * not use the screen it is opened from.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.utils.sendNavigationCommand

/**
 * Opens a member's profile.
 */
object Profile : ScreenNavigator {
    fun create(memberId: Long) = ScreenDestination {
        NavigateToProfile(memberId).sendNavigationCommand()
    }
}
