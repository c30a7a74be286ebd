package com.syrino.android.ui.fragments

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.features.chat.fragments.ChatDismissHandler
import com.syrino.android.utils.sendNavigationCommand
import app.onboarding.callbacks.NavigationAction

/**
 * Navigates to this fragment's space. The numeric arguments pick the success and error handlers
 * and are passed through unchanged.
 */
internal suspend fun BaseAboutFragment<*>.navigateToSpace() {
    sendNavigationCommand(
        NavigateToSpace(
            space.id,
            successHandler = NavigationAction(23),
            errorHandler = ChatDismissHandler(27)
        )
    )
}
