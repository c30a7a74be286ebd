package com.syrino.android.features.course.components

import com.syrino.android.features.content.posts.ContentController

/**
 * A post of a course, opened on its detail screen. Whether a member who has not joined the space
 * sees it as a preview is decided when it opens.
 */
class PostRoute private constructor(
    val spaceId: Long,
    val postId: Long,
    val isPreview: Boolean,
) : RoutingService.Route {

    override fun open() {
        // Opens the post's detail screen by its post id.
        ContentController.selectPostId(postId).go()
    }

    override fun toString() = "PostRoute { spaceId: $spaceId, postId: $postId, preview: $isPreview }"

    class Builder internal constructor(private val spaceId: Long) {
        /**
         * -1 marks that no post id was given.
         */
        private var postId: Long = -1L
        private var isPreview = false

        fun postId(postId: Long): Builder = apply { this.postId = postId }

        fun preview(): Builder = apply { isPreview = true }

        /**
         * The post id is not checked; a builder without postId yields a route to -1.
         */
        fun build(): PostRoute = PostRoute(spaceId, postId, isPreview)
    }

    companion object {
        /**
         * A route to any post of the space's course.
         */
        @JvmStatic
        fun ofFreeForm(spaceId: Long): Builder = Builder(spaceId)
    }
}
