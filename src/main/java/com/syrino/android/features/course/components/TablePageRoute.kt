package com.syrino.android.features.course.components

import com.syrino.android.data.constants.TableOfContentsViewingMode
import com.syrino.android.features.content.posts.ContentController

/**
 * An item of a course that holds a course of its own, opened from its post.
 */
class TablePageRoute(
    val spaceId: Long,
    val contentId: Long,
    @TableOfContentsViewingMode val viewingMode: Int,
) : RoutingService.Route {

    override fun open() {
        // The item's content id is opened as a post id.
        ContentController.selectPostId(contentId).go()
    }

    override fun toString() = "TablePageRoute { spaceId: $spaceId, contentId: $contentId, viewingMode: $viewingMode }"
}
