package com.syrino.android.features.feed.components.articles

import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.utils.sendNavigationCommand

/**
 * Opens a member's profile from an article card's attribution.
 */
object ProfileDetailController {
    /**
     * Lets Java call ProfileDetailController.show(userId) without going through INSTANCE.
     */
    @JvmStatic
    fun show(userId: Long) {
        sendNavigationCommand(NavigateToProfile(userId))
    }
}
