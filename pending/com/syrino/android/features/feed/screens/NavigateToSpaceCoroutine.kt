package com.syrino.android.features.feed.screens

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.navigationBus

/**
 * Navigates to the space of the given tag.
 */
internal suspend fun PostFragment.navigateToSpace(tag: Tag) {
    // Suspends until the bus accepts the command; the tag's id is sent as the network id.
    navigationBus.send(
        NavigateToSpace(networkId = tag.id,
                        sourcePageId = "feed")
    )
}
