/*
 * Asks the navigation bus to open the primary space context with its member list shown on top.
 * Because send suspends, the caller needs a coroutine.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.extensions.navigationBus

internal class ContextualFeedMemberListNavigator(
    private val fragment: ContextualFeedFragment,
) {
    suspend fun navigate() {
        fragment.navigationBus.send(
            NavigateToSpace(
                fragment.primarySpaceContext.id,
                showOnTop = "member_list"
            )
        )
    }
}
