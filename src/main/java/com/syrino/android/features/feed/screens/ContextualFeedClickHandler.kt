/*
 * Routes clicks on the contextual feed by kind: kind 0 expects a title gutter and scrolls the feed
 * up, and any other kind expects a badge and opens the about popup for the space context whose id
 * matches.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel

import java.io.Serializable

internal class ContextualFeedClickHandler(
    private val fragment: ContextualFeedFragment,
    private val kind: Int,
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(item: Any) {
        when (kind) {
            0 -> {
                item as TextGutterModel
                // The scroll happens only when the feed can still move up, so a click while
                // already at the top does nothing.
                if (fragment.feedComponent.canScrollVertically(-1)) {
                    fragment.feedComponent.scrollToTop()
                }
            }
            else -> {
                item as BadgeModel
                // Badge ids matching neither context are ignored, and if both contexts share an
                // id, the primary branch wins.
                when (item.id) {
                    fragment.primarySpaceContext.id -> ContentController.selectSpaceForAboutPopup(fragment.primarySpaceContext).go()
                    fragment.secondarySpaceContext.id -> ContentController.selectSpaceForAboutPopup(fragment.secondarySpaceContext).go()
                }
            }
        }
    }
}
