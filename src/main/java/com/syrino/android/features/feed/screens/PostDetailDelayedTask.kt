/*
 * Runnable posted by the post-detail fragment that `type` turns into a scroll, a focus or a
 * delayed step.
 */
package com.syrino.android.features.feed.screens

import app.dispatch6.ActionRunnable

class PostDetailDelayedTask(
    val fragment: PostDetailFragment,
    val type: Int,
) : Runnable {
    override fun run() {
        when(type){
            // `itemCount - 1` is the last adapter position; an empty adapter gives -1.
            0 -> { fragment.runWithDelay(100L, ActionRunnable(fragment, fragment.recyclerAdapter.itemCount - 1)); }
            // Resetting to -1 makes the scroll one-shot, because `PostDetailAction` type 3 only
            // posts this task while the id is above -1.
            1 -> { fragment.scrollToComment(fragment.scrollToCommentId); fragment.scrollToCommentId = -1 }
            // Type 3 runs 500 ms after focusing and schedules the same last-position
            // `ActionRunnable` as type 0.
            2 -> { fragment.composerBarComponent.focus(true); fragment.runWithDelay(PostDetailDelayedTask(fragment, 3), 500L); }
            else -> { fragment.runWithDelay(100L, ActionRunnable(fragment, fragment.recyclerAdapter.itemCount - 1)); }
        }
    }
}
