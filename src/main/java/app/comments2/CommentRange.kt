/*
 * Holds a mutable window of comments marked by its first and last comment IDs, with counts of
 * comments above and below it, and prints them as text.
 */
package app.comments2

import com.syrino.android.extensions.appendWithNewLine

class CommentRange(
    var firstCommentId: Long,
    var lastCommentId: Long,
    var commentsAbove: Int,
    var commentsBelow: Int
) {
    /**
     * The above count is printed first and the below count last, matching top-to-bottom order; the
     * last line uses plain append, so nothing follows the below count.
     */
    override fun toString() = StringBuilder()
        .appendWithNewLine("↑ $commentsAbove Comments Above")
        .appendWithNewLine("First Comment ID: $firstCommentId")
        .appendWithNewLine("Last Comment ID: $lastCommentId")
        .append("↓ $commentsBelow Comments Below")
        .toString()
}
