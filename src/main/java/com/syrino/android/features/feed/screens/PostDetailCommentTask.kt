/*
 * Runnable bound to one comment. Types 0 and 1 focus the composer and then, 500 ms later, run a
 * copy of themselves with type 3 or 2. Both of those scroll to the comment, so focusing always
 * comes before scrolling.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.features.content.shared.data.Comment

class PostDetailCommentTask(
    val fragment: PostDetailFragment,
    val comment: Comment,
    val type: Int,
) : Runnable {
    override fun run() {
        when(type){
            0 -> { fragment.composerBarComponent.focus(); fragment.runWithDelay(PostDetailCommentTask(fragment, comment, 3), 500L) }
            1 -> { fragment.composerBarComponent.focus(); fragment.runWithDelay(PostDetailCommentTask(fragment, comment, 2), 500L) }
            2 -> { fragment.scrollToComment(comment.id) }
            else -> { fragment.scrollToComment(comment.id) }
        }
    }
}
