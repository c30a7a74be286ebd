/*
 * Wraps a replaceable Comment as a detail item; id always reads from the current comment.
 */
package com.syrino.android.features.detail.data

import com.syrino.android.features.content.shared.data.Comment

class CommentItem(
    var comment: Comment,
) : BaseDetailItem {
    val id: Long get() = comment.id

    override fun toString() = "CommentItem { $comment }"
}
