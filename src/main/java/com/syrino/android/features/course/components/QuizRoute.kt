/*
 * Opens a course quiz by selecting its post's detail screen; the space id and preview flag travel
 * with the route and appear in its log text.
 */
package com.syrino.android.features.course.components

import com.syrino.android.features.content.posts.ContentController

/**
 * A quiz of a course, opened from its post.
 */
class QuizRoute private constructor(
    val spaceId: Long,
    val postId: Long,
    val isPreview: Boolean,
) : RoutingService.Route {

    /**
     * Returns a new route instead of changing this one, since every field is read-only.
     */
    fun preview(): QuizRoute = QuizRoute(spaceId, postId, true)

    override fun open() {
        ContentController.selectPostId(postId).go()
    }

    override fun toString() = "QuizRoute { spaceId: $spaceId, postId: $postId, preview: $isPreview }"

    companion object {
        @JvmStatic
        fun of(spaceId: Long, postId: Long) = QuizRoute(spaceId, postId, false)
    }
}
