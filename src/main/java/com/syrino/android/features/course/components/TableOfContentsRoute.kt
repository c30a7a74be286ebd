package com.syrino.android.features.course.components

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.data.constants.TableOfContentsViewingMode
import com.syrino.android.features.course.screens.TableOfContentsFragment

/**
 * The whole table of contents of a space's course. From a partial view it opens in full, and a
 * preview stays a preview.
 */
class TableOfContentsRoute private constructor(
    val spaceId: Long,
    @TableOfContentsViewingMode val viewingMode: Int,
) : RoutingService.Route {

    override fun open() {
        // Any preview mode becomes the full preview and any other mode full, so a partial view
        // opens whole and a preview stays one.
        val fullMode = if (TableOfContentsViewingMode.isAnyPreview(viewingMode)) {
            TableOfContentsViewingMode.FULL_PREVIEW
        } else {
            TableOfContentsViewingMode.FULL
        }
        // The space is looked up when the route opens.
        TableOfContentsFragment.createForSpace(SolmeBex.get(spaceId), fullMode).show()
    }

    override fun toString() = "TableOfContentsRoute { spaceId: $spaceId, viewingMode: $viewingMode }"

    companion object {
        @JvmStatic
        fun of(spaceId: Long, @TableOfContentsViewingMode viewingMode: Int) = TableOfContentsRoute(spaceId, viewingMode)
    }
}
