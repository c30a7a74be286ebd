package com.syrino.android.features.feed.screens

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.navigationBus
import kotlinx.coroutines.CoroutineScope

/**
 * Navigates to the space of the given tag.
 */
internal suspend fun PostFragment.navigateToSpace(tag: Tag) {
    // Suspends until the bus accepts the command; the tag's id is the space to open.
    navigationBus.send(
        NavigateToSpace(spaceId = tag.id,
                        fromFeed = true)
    )
}

/**
 * Launch block that runs [navigateToSpace] for [fragment]; the third argument is not used.
 */
internal class NavigateToSpaceCoroutine(
    private val fragment: PostFragment,
    private val tag: Tag,
    @Suppress("UNUSED_PARAMETER") unused: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.navigateToSpace(tag)
    }
}
