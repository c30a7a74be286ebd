/*
 * Detail item holding paging state for a run of comments: parent id, depth, direction and a
 * mutable count, plus a readable debug string.
 */
package com.syrino.android.features.detail.data

import com.syrino.android.data.constants.CommentDepth
import com.syrino.android.data.constants.PaginationDirection

class CommentPagerItem(
    val parentId: Long,
    /** @see CommentDepth */
    @CommentDepth
    val depth: Int,
    @PaginationDirection
    val direction: Int,
    var count: Int,
) : BaseDetailItem {
    /**
     * Any negative parentId, such as -1, means no parent; 0 and above count as having one.
     */
    val hasParent: Boolean
        get() = parentId > -1

    override fun toString() = "CommentPagerItem { " +
            "parentId: $parentId, " +
            "depth: ${CommentDepth.toDebugString(depth)}, " +
            "direction: ${PaginationDirection.getLogString(direction)}, " +
            "count: $count " +
            "}"
}
