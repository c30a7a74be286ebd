/*
 * Detail item for a reply prompt that may target one comment. With a target it reports depth 1 and
 * a replying text built from the creator's first name. Without one it reports depth 0 and a
 * leave-a-comment text.
 */
package com.syrino.android.features.detail.data

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.CommentDepth
import com.syrino.android.extensions.iff
import com.syrino.android.features.content.shared.data.Comment

class CommentReplyItem(
    private val commentTarget: Comment? = null,
) : BaseDetailItem {
    val hasTargetComment
        get() = commentTarget != null

    /**
     * Falls back to Comment.empty() so callers always get a non-null value; use hasTargetComment
     * to tell the two cases apart.
     */
    val targetComment: Comment
        get() = commentTarget ?: Comment.empty()

    /**
     * -1 when there is no target.
     */
    val targetCommentId: Long
        get() = commentTarget?.id ?: -1

    /** @see CommentDepth */
    @CommentDepth
    val depth: Int
        get() = hasTargetComment.iff(1, 0)

    fun buildText(): MNString {
        return when {
            // Reads the private val directly so the null check smart-casts it and creator can be
            // reached without another check.
            commentTarget != null ->
                MNString.fromStringRes(R.string.replying_text, commentTarget.creator.firstName)

            else -> MNString.fromStringRes(R.string.leave_a_comment)
        }
    }

    override fun toString() = "CommentReplyItem { " +
            "targetComment: $targetComment, " +
            "depth: ${CommentDepth.toDebugString(depth)} " +
            "}"
}
